/*
 * Shows four help pages as tabs, and each page's text is rendered as HTML fetched from the course
 * server. onCreate builds one SimpleCardFragment per title for the ViewPager and links a
 * SlidingTabLayout to it. It also keeps four HtmlTextView views, and onTabSelect makes only the
 * chosen one visible. getHelpData fetches a JSON object on an OkHttp worker thread, stores
 * info0–info3 in strHtml, and posts message 0 so the main-thread handler renders each string into
 * its view.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lm.client.ysw.R;
import com.lm.client.ysw.ui.main.fragment.SimpleCardFragment;
import com.lm.client.ysw.util.ViewFindUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public
class MyHelpActivity
		extends AppNormalActivity
		implements OnTabSelectListener
{

	private Context mContext = this;

	/**
	 * htv, strHtml and mTitles line up by index 0–3, and the loops below assume exactly four
	 * entries.
	 */
	private HtmlTextView[] htv = new HtmlTextView[4];

	private String strHtml[] = new String[4];

	private ArrayList<Fragment> mFragments = new ArrayList<>();

	private MyPagerAdapter mAdapter;

	private final String[] mTitles = { "新手指南", "常见问题", "如何选课", "关于我们" };

	private Handler mHandler = new Handler();

	/**
	 * Pages come from mFragments and titles from mTitles; both have the same size because onCreate
	 * builds one fragment per title.
	 */
	private class MyPagerAdapter
			extends FragmentPagerAdapter
	{
		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public
		int getCount()
		{
			return mFragments.size();
		}

		@Override
		public
		CharSequence getPageTitle(int position)
		{
			return mTitles[position];
		}

		@Override
		public
		Fragment getItem(int position)
		{
			return mFragments.get(position);
		}
	}

	@Override
	protected
	void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_help);
		for (String title : mTitles)
		{
			mFragments.add(SimpleCardFragment.getInstance(title));
		}
		View decorView = getWindow().getDecorView();
		ViewPager vp = ViewFindUtils.find(decorView, R.id.vpHelp);
		mAdapter = new MyPagerAdapter(getSupportFragmentManager());

		/** 设置适配器 */
		vp.setAdapter(mAdapter);
		SlidingTabLayout tabLayout_1 = ViewFindUtils.find(decorView, R.id.tlHelp);
		tabLayout_1.setViewPager(vp);
		tabLayout_1.setTextSelectColor(Color.rgb(0, 140, 255));
		tabLayout_1.setUnderlineColor(Color.rgb(255, 255, 255));
		tabLayout_1.setIndicatorColor(Color.rgb(0, 140, 255));
		tabLayout_1.setIndicatorHeight(2);
		tabLayout_1.setIndicatorWidth(50);
		tabLayout_1.setTabWidth(300);
		tabLayout_1.setOnTabSelectListener(this);

		vp.setCurrentItem(0);

		// The help text goes into these views, not into the pager fragments.
		htv[0] = this.findViewById(R.id.htmlInfo0);
		htv[1] = this.findViewById(R.id.htmlInfo1);
		htv[2] = this.findViewById(R.id.htmlInfo2);
		htv[3] = this.findViewById(R.id.htmlInfo3);

		// Only the first view is made visible here, matching tab 0 selected below.
		htv[0].setVisibility(View.VISIBLE);

		// Runs on the main thread; message 0 means all of strHtml has been filled.
		mHandler = new Handler()
		{
			public
			void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				if (msg.what == 0)
				{
					for (int i = 0; i < 4; i++)
					{
						// HtmlHttpImageGetter fetches images referenced in the HTML into that
						// view.
						htv[i].setHtml(strHtml[i],
						                    new HtmlHttpImageGetter(htv[i]));
					}
				}
			}
		};

		// Called after the handler is installed, so the response is delivered to it.
		getHelpData();

		setStatusBarColor(this, R.color.colorGray);

		ImageView imageBack = findViewById(R.id.iv_loginactivity_back);
		if (imageBack != null)
		{
			imageBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden views' space, so the shown view does not shift.
	 * For example, position 2 shows htv[2] and hides 0, 1 and 3.
	 */
	@Override
	public
	void onTabSelect(int position)
	{
		for (int i = 0; i < 4; i++)
		{
			if (position == i)
			{
				htv[i].setVisibility(android.view.View.VISIBLE);
			}
			else
			{
				htv[i].setVisibility(android.view.View.INVISIBLE);
			}
		}
	}

	@Override
	public
	void onTabReselect(int position)
	{

	}

	/**
	 * 获取帮助页面内容
	 */
	public
	void getHelpData()
	{

		OkHttpClient client = new OkHttpClient();

		String url = "http://www.course-server.example/server/index/gethelp";

		Request request = new Request.Builder().url(url).build();

		Call call = client.newCall(request);
		call.enqueue(new Callback()
		{
			public
			void onFailure(Request request, IOException e)
			{

				//处理onFailure
				System.out.println(e.toString());

			}

			public
			void onResponse(Response response) throws IOException
			{

				// Runs on a worker thread; the views change only through the handler.
				String info = response.body().string();// info 是返回值

				try
				{
					JSONObject jsonobject = new JSONObject(info);

					// All four keys must be present; a missing one throws before any message is
					// sent, so no page gets filled.
					strHtml[0] = jsonobject.getString("info0");
					strHtml[1] = jsonobject.getString("info1");
					strHtml[2] = jsonobject.getString("info2");
					strHtml[3] = jsonobject.getString("info3");

					android.os.Message msg = new android.os.Message();
					msg.what = 0;

					if (mHandler != null)
					{
						mHandler.sendMessage(msg);
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		});
	}
}
