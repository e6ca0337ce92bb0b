/*
 * Hosts ClassListMainFragment above three ButtomBtn buttons. onCreate sets each button's icon,
 * label and text colour and adds the fragment, and each public button handler opens another screen
 * through open.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lm.client.ysw.R;
import com.lm.client.ysw.ui.classlist.fragment.ClassListMainFragment;
import com.lm.client.ysw.ui.main.activity.view.ButtomBtn;

import butterknife.ButterKnife;

/**
 * 直播课堂: the live course list above the bottom bar.
 */
public class ClassActivity extends AppCompatActivity {

    ButtomBtn bomBtnHome;
    ButtomBtn bomBtnLive;
    ButtomBtn bomBtnMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        ButterKnife.bind(this);
        bomBtnHome.setIvAndTv(R.drawable.home_icon_shouye_normal, "首页");
        bomBtnHome.setTvColor(getResources().getColor(R.color.font33));
        bomBtnLive.setIvAndTv(R.drawable.home_icon_xiaoxi_normal, "消息");
        bomBtnLive.setTvColor(getResources().getColor(R.color.font33));
        bomBtnMy.setIvAndTv(R.drawable.home_icon_wo_normal, "我的");
        bomBtnMy.setTvColor(getResources().getColor(R.color.font33));
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_classcontainer, new ClassListMainFragment()).commit();
    }

    /**
     * Public with a single View parameter, which is the shape an android:onClick handler named in
     * the layout needs.
     */
    public void bomBtnHome(View v) {
        open(MainActivity.class);
    }

    public void bomBtnLive(View v) {
        open(MessageActivity.class);
    }

    public void bomBtnMy(View v) {
        open(MineActivity.class);
    }

    /**
     * Starts the screen on top of this one, which stays open underneath, and swaps the default
     * transition for a fade.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
