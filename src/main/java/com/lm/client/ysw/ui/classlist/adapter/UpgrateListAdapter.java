/*
 * Fills each course card from a ListItemBean and starts the detail screen on tap. Binding loads
 * the picture through ImageLoader and shows the title, the description in the source line and
 * ctime as the time text. The click handler passes the item's ID under the extra key "id".
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.R;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.ui.main.activity.UpgrateCourseActivity;
import com.lm.client.ysw.widget.SquareImageView;

import java.util.List;

/**
 * Adapter for a list of course items; tapping a row opens UpgrateCourseActivity for that item.
 */
public class UpgrateListAdapter extends RecyclerView.Adapter<UpgrateListAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy; getItemCount and every bind read it directly.
     */
    private List<ListItemBean> mList;
    private LayoutInflater inflater;
    private Context mContext;

    public UpgrateListAdapter(Context context, List<ListItemBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wechat_item_from)
        TextView tvFrom;
        @BindView(R.id.tv_wechat_item_time)
        TextView tvTime;
        @BindView(R.id.tv_wechat_item_title)
        TextView tvTitle;
        @BindView(R.id.iv_wechat_item_image)
        SquareImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each text field is set on every bind, so a recycled card never keeps text from another
        // item.
        ImageLoader.load(mContext, mList.get(position).getPicUrl(), holder.ivImage);
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvFrom.setText(mList.get(position).getDescription());
        holder.tvTime.setText(mList.get(position).getCtime());
        // The listener is replaced on each bind, so a recycled card carries only one handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,
                        UpgrateCourseActivity.class);
                // The item is looked up at tap time through getAdapterPosition, so a card that
                // moved since binding still opens its current item.
                intent.putExtra("id", mList.get(holder.getAdapterPosition()).getID());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
