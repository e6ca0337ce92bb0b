/*
 * Shows course items as rows with a picture, a title, a lesson count, a price and a second text
 * line. Tapping a row opens LiveCourseActivity with that item's id. The adapter keeps the caller's
 * list rather than a copy and reads it on every count, bind and click.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.R;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.ui.main.activity.LiveCourseActivity;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {
    private List<ListItemBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public ClassListAdapter(Context context, List<ListItemBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.load(mContext, mList.get(position).getPicUrl(), holder.ivImage);
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvInfo.setText(mList.get(position).getCcount()+"课时");

        float unitprice=Float.valueOf(mList.get(position).getunitprice());
        String sp="免费";
        // Free items take the color of the info text, so a recycled holder that last showed a paid
        // item does not keep the red color.
        holder.tvPrice.setTextColor(holder.tvInfo.getTextColors());
        // The price is turned into a float first. Any value above zero shows in red as the float's
        // text plus "元", so a price of 12 shows as "12.0元". Zero or less keeps "免费".
        if (unitprice>0){
            holder.tvPrice.setTextColor(Color.rgb(255,0,0));
            sp=String.valueOf(unitprice)+"元";
        }
        holder.tvPrice.setText(sp);
        String xueqi=mList.get(position).getxueqi();
        holder.tvPrice2.setText(xueqi);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, LiveCourseActivity.class);
                // The item is read at the holder's adapter position when the click happens, not at
                // the bound position, so the id still matches the row after items shift.
                intent.putExtra("id", mList.get(holder.getAdapterPosition()).getID());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate from item_live without being attached to the parent, because RecyclerView
        // attaches them itself.
        return new ViewHolder(inflater.inflate(R.layout.item_live, parent, false));
    }


    /**
     * ButterKnife fills these fields in the constructor, so they are set before any bind uses
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.section_name)
        TextView tvTitle;
        @BindView(R.id.section_info)
        TextView tvInfo;
        @BindView(R.id.section_price)
        TextView tvPrice;
        @BindView(R.id.section_price2)
        TextView tvPrice2;
        @BindView(R.id.section_bg)
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
