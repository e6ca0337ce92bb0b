package com.lm.client.ysw.ui.main.activity;

import static com.lm.client.ysw.ui.main.activity.ShopListsTest.count;
import static com.lm.client.ysw.ui.main.activity.ShopListsTest.row;
import static com.lm.client.ysw.ui.main.activity.ShopListsTest.started;
import static com.lm.client.ysw.ui.main.activity.ShopListsTest.tab;
import static com.lm.client.ysw.ui.main.activity.ShopListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lm.client.ysw.AppTestBase;
import com.lm.client.ysw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SourceActivityTest extends AppTestBase {

    static final int LIST = R.id.rv_source_list;

    @Test
    public void foldersOfTheClassOpenTheirItemsAndAFreeDocumentOpens() throws Exception {
        login();
        SourceActivity a = Robolectric.buildActivity(SourceActivity.class).setup().get();
        waitFor(() -> count(a, LIST) == 3 && tab(a, R.id.tl_23, 1));
        assertOverTls("www.source-server.example/server/index/GetSourceList");
        assertEquals(2, count(a, LIST));
        assertEquals("视频", text(row(a, LIST, 1), R.id.tv_wechat_item_title));

        tab(a, R.id.tl_23, 0);
        assertEquals("教案", text(row(a, LIST, 1), R.id.tv_wechat_item_title));
        row(a, LIST, 0).performClick();
        waitFor(() -> count(a, LIST) == 1);
        assertEquals("游戏活动课件", text(row(a, LIST, 0), R.id.tv_wechat_item_title));
        row(a, LIST, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("PDFReadActivity:http://ysw-1250000000.cos.ap-guangzhou.myqcloud.com/docs/courseware1.pdf", started(a, "url"));
    }

    @Test
    public void aPaidItemOpensOnlyOnceBought() throws Exception {
        login();
        SourceActivity a = Robolectric.buildActivity(SourceActivity.class).setup().get();
        waitFor(() -> count(a, LIST) == 3);
        row(a, LIST, 2).performClick();
        waitFor(() -> count(a, LIST) == 1);
        row(a, LIST, 0).performClick();
        waitFor(() -> "尚未购买该资料".equals(ShadowToast.getTextOfLatestToast()));

        markBought("student", "3", "3");
        row(a, LIST, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("VideoPlayActivity:http://ysw-1250000000.cos.ap-guangzhou.myqcloud.com/video/lesson1.mp4", started(a, "url"));
    }
}
