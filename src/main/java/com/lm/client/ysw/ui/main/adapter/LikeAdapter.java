/*
 * Lists liked courses in a RecyclerView using a single row layout. Each row shows the title, info,
 * price and image from a RealmLikeBean. The bean's type then picks the source label, may replace
 * the image, and decides which course activity a tap opens, passing the bean's id as the extra
 * "id".
 */
package com.lm.client.ysw.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lm.client.ysw.loader.UrlImageLoader;
import com.lm.client.ysw.model.bean.RealmLikeBean;
import com.lm.client.ysw.ui.main.activity.LiveCourseActivity;
import com.lm.client.ysw.ui.main.activity.OnLineCourseActivity;
import com.lm.client.ysw.ui.main.activity.UpgrateCourseActivity;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always inflates item_like_normal.
     */
    private static final int TYPE_ARTICLE = 0;
    private Context mContext;
    private List<RealmLikeBean> mList;
    private LayoutInflater inflater;

    public LikeAdapter(Context context, List<RealmLikeBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalLikeViewHolder(inflater.inflate(R.layout.item_like_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalLikeViewHolder viewHolder = (NormalLikeViewHolder) holder;
        viewHolder.name.setText(mList.get(position).getTitle());
        viewHolder.info.setText(mList.get(position).getInfo());
        viewHolder.price.setText(mList.get(position).getPrice());
        String url = mList.get(position).getImage();
        viewHolder.image.setTag(url);
        // Every row first goes through UrlImageLoader with its URL; the type switch below can then
        // load or replace the image again.
        new UrlImageLoader(viewHolder.image, url);
        // Type 0 opens LiveCourseActivity, 1 opens OnLineCourseActivity and 2 opens
        // UpgrateCourseActivity, each with its own label.
        switch (mList.get(position).getType()) {
            case 0:
                // Type 0 loads the bean's image through ImageLoader, while types 1 and 2 show
                // fixed icons instead of the remote picture.
                ImageLoader.load(mContext, mList.get(position).getImage(), viewHolder.image);
                viewHolder.from.setText("来自 在线直播");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LiveCourseActivity.class);
                        // The position captured at bind time selects the bean whose id is sent, so
                        // the list must not shift under a bound row.
                        intent.putExtra("id", mList.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                viewHolder.image.setImageResource(R.mipmap.ic_android);
                viewHolder.from.setText("来自 精品点播");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, OnLineCourseActivity.class);
                        intent.putExtra("id", mList.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                viewHolder.image.setImageResource(R.mipmap.ic_ios);
                viewHolder.from.setText("来自 能力提升");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, UpgrateCourseActivity.class);
                        intent.putExtra("id", mList.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Any other type leaves the label text and click listener untouched, so a recycled row
            // keeps those from its previous binding.
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ARTICLE;
    }

    /**
     * The single row holder; ButterKnife fills its image, name, info, price and source-label
     * fields from item_like_normal.
     */
    public static class NormalLikeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_girl_image)
        ImageView image;
        @BindView(R.id.textViewName)
        TextView name;
        @BindView(R.id.textViewInfo)
        TextView info;
        @BindView(R.id.textViewPrice)
        TextView price;
        @BindView(R.id.tv_girl_from)
        TextView from;

        public NormalLikeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
