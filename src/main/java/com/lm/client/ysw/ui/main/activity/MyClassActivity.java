/*
 * Shows the signed-in user's courses as a list fetched from the course server, and each row has a
 * play button that opens the classroom screen. getMyClassData, started from initInject, requests a
 * JSON array on an OkHttp worker thread. It turns each element into a ListItemBean appended to
 * mList, then sends message 0 to mHandler. The handler installed in onCreate runs on the main
 * thread, wraps mList in a ListViewAdapter and stretches the ListView to the height of all its
 * rows. mList and mHandler are the state shared between the network callback and the UI thread.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.loader.UrlImageLoader;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.tic.trtcdemo.activities.TICClassMainActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public
class MyClassActivity extends BaseActivity<MainPresenter>
		implements MainContract.View, EasyPermissions.PermissionCallbacks
{

	private Context mContext = this;

	private ListView listViewMuLu;

	/**
	 * Filled from the network thread and only appended to, so each call to getMyClassData adds its
	 * rows after any already present.
	 */
	private List<ListItemBean> mList = new ArrayList();

	/**
	 * A plain handler until onCreate replaces it with one that reacts to message 0.
	 */
	private Handler mHandler = new Handler();

	private ArrayList<Fragment> mFragments = new ArrayList<>();

	/**
	 * Builds every row view up front, one per bean, instead of inflating on demand. The row count
	 * is fixed at construction, so later additions to the list appear only when a new adapter is
	 * made.
	 */
	public class ListViewAdapter
			extends BaseAdapter
	{

		/**
		 * Index i holds the finished row for itemList.get(i).
		 */
		View[] itemViews;

		public ListViewAdapter(List<ListItemBean> itemList)
		{
			itemViews = new View[itemList.size()];
			for (int i = 0; i < itemViews.length; ++i)
			{
				itemViews[i] = makeItemView(mContext, itemList.get(i));
			}
		}

		@Override
		public int getCount()
		{
			return itemViews.length;
		}

		@Override
		public View getItem(int position)
		{
			return itemViews[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Inflates one row and fills its ID, title and description text from the bean. The picture
		 * URL goes onto the image view's tag and into a UrlImageLoader together with that view.
		 */
		private View makeItemView(Context context, ListItemBean item)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View itemView = inflater.inflate(R.layout.item_myliveclass, null);
			((TextView) itemView.findViewById(R.id.itemID)).setText(item.getID());
			((TextView) itemView.findViewById(R.id.itemTitle)).setText(item.getTitle());
			((TextView) itemView.findViewById(R.id.itemText)).setText(item.getDescription());
			ImageView image = itemView.findViewById(R.id.itemImage);
			image.setTag(item.getPicUrl());


			final String strName = item.getTitle();

			UrlImageLoader loader = new UrlImageLoader(image, item.getPicUrl());

			// Opens TICClassMainActivity with the room id as the string extra "playroomid" (42
			// becomes "42") and the course title as "name".
			final Button btnplay = itemView.findViewById(R.id.buttonplay);
			btnplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext, TICClassMainActivity.class);

					intent.putExtra("playroomid", String.valueOf(item.getPlayroomid()));
					intent.putExtra("name", strName);
					mContext.startActivity(intent);
				}
			});


			return itemView;
		}

		/**
		 * Returns the prebuilt row for the position and ignores recycling; a convertView is handed
		 * back only when it is already that very row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView != itemViews[position])
			{
				return itemViews[position];
			}
			return convertView;
		}
	}

	/**
	 * Sets the list's height to the sum of all row heights plus the dividers between them, so
	 * every row is laid out at once. For example, three rows of 120 px each with a 2 px divider
	 * give 360 + 2 × 2 = 364 px.
	 */
	public
	void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, so the current height is kept.
		if (listAdapter == null)
		{
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 is UNSPECIFIED, so each row reports the height it wants without a limit.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// count rows have count − 1 dividers between them.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	protected
	int getLayout()
	{
		return R.layout.activity_myclasslist;
	}

	@Override
	protected
	void initInject()
	{
		// Only starts the request; the list appears when the response reaches the handler.
		getMyClassData();
	}

	@Override
	protected
	void initEventAndData()
	{

	}

	@Override
	protected
	void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		listViewMuLu = findViewById(R.id.CourseListView);
		// Created on the main thread, so dispatchMessage runs there and may touch views; message 0
		// means mList has been filled.
		mHandler = new Handler()
		{
			public
			void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				if (msg.what == 0)
				{
					// A fresh adapter each time, built from the whole of mList.
					listViewMuLu.setAdapter(new ListViewAdapter(mList));
					setListViewHeightBasedOnChildren(listViewMuLu);
				}
			}
		};

		ImageView imageBack = findViewById(R.id.iv_loginactivity_back);
		// The back arrow may be absent from the layout, so it is wired only when found.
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

	@Override
	public
	boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	/**
	 * 用用户名、密码和 session 获取我的课程列表
	 */
	public
	void getMyClassData()
	{

		// A new client for each call; the request runs asynchronously and this method returns at
		// once.
		OkHttpClient client = new OkHttpClient();

		// Name and password are URL-encoded, while the session value is appended in its
		// String.valueOf form without encoding.
		String url = "https://www.course-server.example/server/index/getmyclassroom?name="
				+ Uri.encode(UserInfo.getInstance().getUserName()) + "&psw=" + Uri.encode(UserInfo.getInstance()
				.getUserPsw()) + "&session=" + String.valueOf(UserInfo.getInstance().getSession());

		Request request = new Request.Builder().url(url).build();

		Call call = client.newCall(request);
		call.enqueue(new Callback()
		{
			// On a network failure only the exception is printed; mList is unchanged and no
			// message reaches the handler.
			public
			void onFailure(Request request, IOException e)
			{

					//处理onFailure
					System.out.println(e.toString());

			}

			public
			void onResponse(Response response) throws IOException
			{



					// Runs on an OkHttp worker thread, so no views are touched here.
					String info = response.body().string();// info 是返回值

					try
					{
						// The body must be a JSON array; anything else throws and falls to the
						// catch.
						JSONArray jsonarray = new JSONArray(info);

						for (int i = 0; i < jsonarray.length(); i++)
						{
							// Each element needs id, name, photo, remarks and an integer
							// playroomid. A missing key throws, which leaves the rows added so far
							// in mList but sends no message.
							JSONObject object = jsonarray.getJSONObject(i);

							ListItemBean item = new ListItemBean();
							item.setID(object.getString("id"));
							item.setTitle(object.getString("name"));
							item.setPicUrl(object.getString("photo"));
							item.setPlayroomid(object.getInt("playroomid"));
							item.setDescription(object.getString("remarks"));

							mList.add(item);
						}

						android.os.Message msg = new android.os.Message();
						msg.what = 0;
						msg.obj = null;

						// Message 0 hands the list update to the main thread.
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

	@Override
	public
	void showContent(WelcomeBean mBean)
	{
	}

	@Override
	public
	void showError(String errorMsg)
	{
	}

	@Override
	public
	void showUpdateDialog(VersionBean mBean)
	{
	}

	@Override
	public
	void onPermissionsGranted(int requestCode, List<String> perms)
	{
	}

	@Override
	public
	void onPermissionsDenied(int requestCode, List<String> perms)
	{
	}

	@Override
	public
	void onBackPressedSupport()
	{
		this.finish();
	}
}
