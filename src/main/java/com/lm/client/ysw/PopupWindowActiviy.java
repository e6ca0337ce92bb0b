/*
 * Shows the agreement and privacy notice screen, putting the notice text into a TextView with a
 * blue color span over its first 96 characters.
 */
package com.lm.client.ysw;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class PopupWindowActiviy extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_window_activiy);

        TextView information = findViewById(R.id.infomation);
        // A transparent highlight stops a tap on the text from painting a colored background.
        information.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString ss = new SpannableString("请你务必慎重阅读、充分理解“服务协议”和“隐私政策”各条款，包含但不限于：为了同老师互动需要调用摄像头、麦克风等设备。你可以在“设置”中查看、变更、删除个人信息。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // The end index is exclusive, so characters 0 through 95 are blue; the string must be at
        // least 96 characters long or setSpan throws.
        ss.setSpan(foregroundColorSpan, 0, 96, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        information.setText(ss);
        // LinkMovementMethod lets the TextView pass taps to any clickable spans in its text.
        information.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
