package com.lm.client.ysw.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty page behind a tab: the screens show their content outside the pager and use the tabs
 * only to choose it.
 */
public class SimpleCardFragment extends Fragment {

    private String mTitle;

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = new View(getContext());
        v.setContentDescription(mTitle);
        return v;
    }
}
