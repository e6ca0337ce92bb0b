/*
 * Lists message items with title, id, time and description, and treats items whose description is
 * "直播通知" as live-class notices. For these, the time text is parsed and a window is formed from the
 * start moved by -10 and by the item's ccount through DateUtil.modifiyMinute. Binding colors the
 * title blue inside that window and black outside it. A tap checks the window again and either
 * opens TICClassMainActivity or shows a toast. Other items get no color change and do nothing when
 * tapped.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.DateUtil;
import com.lm.client.ysw.R;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.tic.trtcdemo.activities.TICClassMainActivity;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {
    private List<ListItemBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public MsgListAdapter(Context context, List<ListItemBean> list) {
        mContext = context;
        mList = list;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvId.setText(mList.get(position).getID());
        holder.tvTime.setText(mList.get(position).getCtime());
        holder.tvType.setText(mList.get(position).getDescription());
        // The title color is judged against the time of the bind, a click against the time of the
        // click.
        final Date timeStartNow = new Date();
        if (mList.get(position).getDescription().equals("直播通知")) {  //检查直播课程是否到时间
            String ccount=mList.get(position).getCcount();
            String ctimes=mList.get(position).getCtime();
            // The time text must match the pattern yyyy-MM-dd HH:mm:ss, or parsing throws
            // ParseException.
            SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date timeStart=null;
            Date timeStartLeft=null;
            Date timeStartRight=null;
            int i=-1;
            int j=1;
            try
            {
                // When parsing fails, the window is not worked out and i stays below zero, so the
                // title shows black, as for a notice outside its window.
                timeStart=sim.parse(ctimes);
                timeStartLeft= DateUtil.modifiyMinute(timeStart,-10);
                timeStartRight=DateUtil.modifiyMinute(timeStart,Integer.valueOf(ccount));
                // compareTo returns zero for equal times, so a moment exactly on either bound
                // still counts as inside. i becomes non-negative once now reaches the left bound,
                // and j stays non-negative until now passes the right bound.
                i=timeStartNow.compareTo(timeStartLeft);//getTime判断如果小于传入的时间就返回小于0
                j=timeStartRight.compareTo(timeStartNow);
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
            // Both tests must hold; i alone would accept any time after the left bound, however
            // late.
            if (i>=0&&j>=0) {
                holder.tvTitle.setTextColor(Color.rgb(0,0,255));
            }
            else {
                holder.tvTitle.setTextColor(Color.rgb(0,0,0));
            }
        }
        // The listener keeps this bind's position and reads the list at that index only when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getDescription().equals("直播通知")) {
                    String id = mList.get(position).getID();
                    String room=mList.get(position).getUrl();
                    String ccount=mList.get(position).getCcount();
                    String ctimes=mList.get(position).getCtime();
                    SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The time is taken again at the click, so a row bound before its window
                    // opened still starts the class once the window is reached.
                    Date timeClickNow=new Date();
                    Date timeStart=null;
                    Date timeStartLeft=null;
                    Date timeStartRight=null;
                    int i=1;
                    int j=1;
                    try
                    {
                        // A time that fails to parse jumps to the catch before either branch, so
                        // the tap neither opens the class nor shows the toast.
                        timeStart=sim.parse(ctimes);
                        timeStartLeft= DateUtil.modifiyMinute(timeStart,-10);
                        timeStartRight=DateUtil.modifiyMinute(timeStart,Integer.valueOf(ccount));
                        i=timeClickNow.compareTo(timeStartLeft);//getTime判断如果小于传入的时间就返回小于0
                        j=timeStartRight.compareTo(timeClickNow);
                        // This is the same inclusive window test as in binding. Only inside the
                        // window does the intent carry the id as "playroomid" and the url as
                        // "name".
                        if (i>=0&&j>=0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, TICClassMainActivity.class);
                            intent.putExtra("playroomid", String.valueOf(id));
                            intent.putExtra("name", room);
                            mContext.startActivity(intent);
                        }
                        else {
                            UIUtils.showToast("直播尚未开始");
                        }
                    }
                    catch(ParseException e) { e.printStackTrace(); }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate from item_msg without being attached to the parent; RecyclerView adds them.
        return new ViewHolder(inflater.inflate(R.layout.item_msg, parent, false));
    }


    /**
     * ButterKnife binding in the constructor sets all four fields before the adapter reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        TextView tvTitle;
        @BindView(R.id.item_time)
        TextView tvTime;
        @BindView(R.id.item_id)
        TextView tvId;
        @BindView(R.id.item_type)
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
