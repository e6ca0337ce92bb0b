package com.lm.client.ysw.ui.main.activity;

import static com.lm.client.ysw.ui.main.activity.ShopCourseTest.open;
import static com.lm.client.ysw.ui.main.activity.ShopListsTest.started;
import static com.lm.client.ysw.ui.main.activity.ShopListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lm.client.ysw.AppTestBase;
import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopBuyTest extends AppTestBase {

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void buyAsksThenOrdersAndTheOrderStaysUnpaid() throws Exception {
        UpgrateCourseActivity a = open(UpgrateCourseActivity.class, "1");
        a.findViewById(R.id.buttonBuy).performClick();
        assertEquals("LoginActivity:null", started(a, "id"));

        login();
        a.findViewById(R.id.buttonBuy).performClick();
        waitFor(() -> dialog() != null);
        assertEquals("尚未购买，现在购买?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals("YSW00000001", buy.getStringExtra("orno"));

        BuyActivity b = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
        View screen = b.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_buy_state).equals("状态：未支付"));
        assertEquals("课程：幼儿园游戏活动设计", text(screen, R.id.tv_buy_course));
        b.findViewById(R.id.bt_buy_pay).performClick();
        assertEquals("暂不支持在线支付，订单仍未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(stub.data.hasBought("student", "2", "1"));
    }

    @Test
    public void aBoughtCourseAsksNothingAndAFailedOrderShowsTheServersError() throws Exception {
        login();
        stub.data.markBought("student", "2", "1");
        UpgrateCourseActivity a = open(UpgrateCourseActivity.class, "1");
        a.findViewById(R.id.buttonBuy).performClick();
        Thread.sleep(1000);
        waitFor(() -> true);
        assertNull(dialog());

        UserInfo.getInstance().setSession(1);
        a.findViewById(R.id.buttonBuy).performClick();
        waitFor(() -> dialog() != null);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "用户信息错误，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void myPurchasesListsTheUsersOrdersWithTheirState() throws Exception {
        login();
        for (String uname : new String[] {"student", "other"}) {
            JsonObject order = new JsonObject();
            order.addProperty("orno", "YSW-" + uname);
            order.addProperty("uname", uname);
            order.addProperty("type", "0");
            order.addProperty("courseId", "4");
            order.addProperty("state", "未支付");
            stub.data.table("orders").add(order);
        }
        MyBuyActivity a = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_my_buy);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("YSW-student  未支付\n新教师入职直播答疑  0元", list.getAdapter().getItem(0));
    }
}
