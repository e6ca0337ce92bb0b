/*
 * Shows question cards from item_question, one for each ListItemBean in the caller's list. Each
 * card has a numbered title with a score, an HTML description, an answer image, and either four
 * answer check boxes or an upload button with an image area. Check box clicks write the chosen
 * letter back into the bean, so the list itself holds the user's answers. Taps on the answer image
 * and the upload button are passed out as Handler messages carrying the adapter position in arg1.
 * The owner receives them only after assigning mHandler.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.R;
import com.lm.client.ysw.model.bean.ListItemBean;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestPaperAdapter extends RecyclerView.Adapter<TestPaperAdapter.ViewHolder> {

    private List<ListItemBean> mList;
    /**
     * Public and null until the owner sets it. While it is null, image and upload taps are dropped
     * silently.
     */
    public Handler mHandler = null;// 消息处理器

    private LayoutInflater inflater;
    private Context mContext;


    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textViewQuestionName)
        TextView tvTitle;
        @BindView(R.id.textViewQuestionInfo)
        HtmlTextView  tvInfo;
        @BindView(R.id.imageViewAnswer)
        ImageView tvAnswer;
        @BindView(R.id.buttonupload)
        Button tvButton;
        @BindView(R.id.ca)
        CheckBox tvButtona;
        @BindView(R.id.cb)
        CheckBox tvButtonb;
        @BindView(R.id.cc)
        CheckBox tvButtonc;
        @BindView(R.id.cd)
        CheckBox tvButtond;
        @BindView(R.id.imagecontent)
        FrameLayout imagecontent;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public TestPaperAdapter(Context mContext, List<ListItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // For example, playroomid 3, title "Q" and url "5" produce "3.Q(5分)".
        String string = String.valueOf(mList.get(position).getPlayroomid()) +"."+ mList.get(position).getTitle()+ "(" + mList.get(position).getUrl() + "分)";
        holder.tvTitle.setText(string);
        // HtmlHttpImageGetter fetches the images of img tags over HTTP and draws them inside this
        // HtmlTextView.
        holder.tvInfo.setHtml(mList.get(position).getDescription(),new HtmlHttpImageGetter(holder.tvInfo));

        // A null bitmap leaves the answer image empty, which also clears an image left by a
        // recycled row.
        holder.tvAnswer.setImageBitmap(mList.get(position).getBmp());
        // An answer field holds its letter when that choice is selected and "" otherwise. Each
        // field must be non-null, or equals throws. Every box is set either way because recycled
        // rows keep their old checked state.
        if(mList.get(position).getAnswerA().equals("A"))
            holder.tvButtona.setChecked(true);
        else
            holder.tvButtona.setChecked(false);

        if(mList.get(position).getAnswerB().equals("B"))
            holder.tvButtonb.setChecked(true);
        else
            holder.tvButtonb.setChecked(false);

        if(mList.get(position).getAnswerC().equals("C"))
            holder.tvButtonc.setChecked(true);
        else
            holder.tvButtonc.setChecked(false);

        if(mList.get(position).getAnswerD().equals("D"))
            holder.tvButtond.setChecked(true);
        else
            holder.tvButtond.setChecked(false);

        // Type 0 shows only the four check boxes. Any other type hides them and shows the image
        // area and the upload button.
        if(mList.get(position).getType()==0) {
            holder.imagecontent.setVisibility(View.GONE);
            holder.tvButton.setVisibility(View.GONE);
            holder.tvButtona.setVisibility(View.VISIBLE);
            holder.tvButtonb.setVisibility(View.VISIBLE);
            holder.tvButtonc.setVisibility(View.VISIBLE);
            holder.tvButtond.setVisibility(View.VISIBLE);
        }else
        {
            holder.imagecontent.setVisibility(View.VISIBLE);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.tvButtona.setVisibility(View.GONE);
            holder.tvButtonb.setVisibility(View.GONE);
            holder.tvButtonc.setVisibility(View.GONE);
            holder.tvButtond.setVisibility(View.GONE);
        }
        holder.tvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows rows that moved after
                // binding. The message uses what 4 for the answer image, and the upload button
                // below uses what 0.
                int pos = holder.getAdapterPosition();
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = pos;
                //发送消息
                if (mHandler != null)
                    mHandler.sendMessage(msg);
            }
        });
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = pos;
                //发送消息
                if (mHandler != null)
                    mHandler.sendMessage(msg);
            }
        });

        // A CheckBox toggles before its click listener runs, so isChecked already gives the new
        // state. The answer is written to the item at the position captured when the row was
        // bound.
        holder.tvButtona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvButtona.isChecked()) {
                    mList.get(position).setAnswerA("A");
                } else {
                    mList.get(position).setAnswerA("");
                }
            }
        });
        holder.tvButtonb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvButtonb.isChecked()) {
                    mList.get(position).setAnswerB("B");
                } else {
                    mList.get(position).setAnswerB("");
                }
            }
        });
        holder.tvButtonc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvButtonc.isChecked()) {
                    mList.get(position).setAnswerC("C");
                } else {
                    mList.get(position).setAnswerC("");
                }
            }
        });
        holder.tvButtond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvButtond.isChecked()) {
                    mList.get(position).setAnswerD("D");
                } else {
                    mList.get(position).setAnswerD("");
                }
            }
        });
    }

    /**
     * The size is read live from the shared list that also holds the answers the check boxes
     * write.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

}
