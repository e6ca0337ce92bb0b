/*
 * Shows a list of ListItemBean rows in a RecyclerView in three forms, chosen by the sign of the
 * item's module id and its parsed ID. The three forms are headings, module rows that open
 * TestListActivity, and paper rows that open TestPaperActivity when the user is logged in.
 * onCreateViewHolder inflates item_test, and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then sets text, visibility and the click listener for each position. Rows are
 * recycled, so every branch sets the visibility of the title, second text and both flag images.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.ui.main.activity.TestListActivity;
import com.lm.client.ysw.ui.main.activity.TestPaperActivity;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.util.List;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.ViewHolder> {

    /**
     * The caller's list is kept without copying it, and every bind and getItemCount read it
     * directly.
     */
    private List<ListItemBean> mList;
    private LayoutInflater inflater;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_wechat_item_title)
        TextView tvTitle;
        @BindView(R.id.tv_wechat_item_title2)
        TextView tvZhangJie;
        @BindView(R.id.moreflag)
        ImageView tvmoreflag;
        @BindView(R.id.freeflag3)
        ImageView tvfreeflag;
        @BindView(R.id.mokuai)
        TextView tvmokuai;
        @BindView(R.id.zjfl)
        TextView tvzjfl;
        @BindView(R.id.type)
        TextView tvtype;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The inflater is taken from this context, and the same context starts the activities on
     * click.
     */
    public TestListAdapter(Context mContext, List<ListItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_test, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int mokuaid = mList.get(position).getMokuaiID();
        // ID is a string, so a value that is not an integer makes parseInt throw
        // NumberFormatException during binding.
        int classid= Integer.parseInt(mList.get(position).getID());
        // Both ids negative marks a heading row: only the second text view is shown, and the row
        // view drops the click listener of the module or paper it may have shown before.
        if (classid < 0&&mokuaid<0) {
            holder.itemView.setOnClickListener(null);
            holder.tvZhangJie.setText(mList.get(position).getTitle());
            holder.tvTitle.setVisibility(View.INVISIBLE);
            holder.tvZhangJie.setVisibility(View.VISIBLE);
            holder.tvfreeflag.setVisibility(View.INVISIBLE);
            holder.tvmoreflag.setVisibility(View.INVISIBLE);
        } else if (mokuaid >= 0&&classid<0) {
            holder.tvTitle.setText(mList.get(position).getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvmoreflag.setVisibility(View.VISIBLE);
            holder.tvZhangJie.setVisibility(View.INVISIBLE);
            holder.tvfreeflag.setVisibility(View.INVISIBLE);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener reads the item at the position captured when the row was
                    // bound. It sends four values to TestListActivity as strings under the keys
                    // zjfl, mokuaiid, class and mokuai.
                    String zjfl=String.valueOf(mList.get(position).getzjflID());
                    String mokuaiid=String.valueOf(mList.get(position).getMokuaiID());
                    String classw=String.valueOf(mList.get(position).getClassID());
                    String mokuai=String.valueOf(mList.get(position).getmokuai());
                    Intent intent = new Intent();
                    intent.setClass(mContext, TestListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("zjfl", zjfl);
                    bundle.putString("mokuaiid", mokuaiid);
                    bundle.putString("class", classw);
                    bundle.putString("mokuai", mokuai);


                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });



        } else {
            holder.tvTitle.setText(mList.get(position).getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvZhangJie.setVisibility(View.INVISIBLE);
            holder.tvmoreflag.setVisibility(View.INVISIBLE);


            // A null price counts as "0". Any price of 0 or less shows the free flag: "0" or "-5"
            // shows it, while "12" hides it. A value that is not an integer, such as "9.9", makes
            // parseInt throw.
            String unitprice=mList.get(position).getunitprice();
            if(unitprice==null)
            {
                unitprice="0";
            }
            int n=Integer.parseInt(unitprice);
            if(n<=0) {
                holder.tvfreeflag.setVisibility(View.VISIBLE);
            }else{
                holder.tvfreeflag.setVisibility(View.INVISIBLE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time, not at bind time. A user who is not logged
                    // in only gets a toast, and no activity starts.
                    if(UserInfo.getInstance().CheckLogin())
                    {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TestPaperActivity.class);
                        Bundle bundle=new Bundle();
                        // The position is read from the holder when the click happens. The ID and
                        // title go to TestPaperActivity under the keys id and name.
                        bundle.putString("id",String.valueOf(mList.get(holder.getAdapterPosition()).getID()));
                        bundle.putString("name", mList.get(holder.getAdapterPosition()).getTitle());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else
                    {
                        UIUtils.showToast("尚未登录");
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
