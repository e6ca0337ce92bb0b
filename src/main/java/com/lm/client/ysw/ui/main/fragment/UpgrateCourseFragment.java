package com.lm.client.ysw.ui.main.fragment;

import android.os.Bundle;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.SimpleFragment;

public class UpgrateCourseFragment extends SimpleFragment {

    public static UpgrateCourseFragment newInstance(int id) {
        UpgrateCourseFragment fragment = new UpgrateCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrate_course;
    }

    @Override
    protected void initEventAndData() {
    }

    public void getLiuyanListData() {
    }
}
