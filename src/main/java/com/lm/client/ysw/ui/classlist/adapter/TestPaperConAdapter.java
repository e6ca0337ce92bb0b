/*
 * Shows a list of exam questions to be answered, one row per ListItemBean, and feeds the answers
 * back. Binding fills the title, the HTML description and the answer image, then shows either four
 * choice checkboxes or an upload button with an image area. Ticking a checkbox writes its letter,
 * or an empty string, straight into the bean in the shared list. Tapping the image or the upload
 * button instead posts a Message to mHandler, which the owner must assign for those taps to have
 * any effect.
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

public class TestPaperConAdapter extends RecyclerView.Adapter<TestPaperConAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so answers written by the checkbox handlers are
     * visible to whoever owns it.
     */
    private List<ListItemBean> mList;
    private LayoutInflater inflater;
    private Context mContext;

    public TestPaperConAdapter(Context context, List<ListItemBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives tap events: what 4 for the answer image and what 0 for the upload button, with arg1
     * holding the row's adapter position; while it is null, taps are ignored.
     */
    public Handler mHandler = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewQuestionName)
        TextView tvTitle;
        @BindView(R.id.textViewQuestionInfo)
        HtmlTextView tvInfo;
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
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // the url field carries the question's score here
        String strTitle = mList.get(position).getPlayroomid() + "." + mList.get(position)
                .getTitle() + "(" + mList.get(position).getUrl() + "分)";
        // Example: playroomid 3, title "Area" and url "5" give the text 3.Area(5分).
        holder.tvTitle.setText(strTitle);
        // HtmlHttpImageGetter fetches images referenced in the HTML over HTTP into this same view.
        holder.tvInfo.setHtml(mList.get(position).getDescription(),
                new HtmlHttpImageGetter(holder.tvInfo));

        holder.tvAnswer.setImageBitmap(mList.get(position).getBmp());
        // A box is ticked only when its answer field holds exactly its own letter; any other
        // value, including an empty string, unticks it. Every branch sets the state explicitly
        // because a recycled holder keeps the previous row's ticks. The answer fields must not be
        // null, since equals is called on them.
        if (mList.get(position).getAnswerA().equals("A")) {
            holder.tvButtona.setChecked(true);
        } else {
            holder.tvButtona.setChecked(false);
        }

        if (mList.get(position).getAnswerB().equals("B")) {
            holder.tvButtonb.setChecked(true);
        } else {
            holder.tvButtonb.setChecked(false);
        }

        if (mList.get(position).getAnswerC().equals("C")) {
            holder.tvButtonc.setChecked(true);
        } else {
            holder.tvButtonc.setChecked(false);
        }

        if (mList.get(position).getAnswerD().equals("D")) {
            holder.tvButtond.setChecked(true);
        } else {
            holder.tvButtond.setChecked(false);
        }

        // type 0 is a choice question, others need an uploaded image answer
        if (mList.get(position).getType() == 0) {
            // Both branches set all six views because a recycled holder may still show the other
            // layout.
            holder.imagecontent.setVisibility(View.GONE);
            holder.tvButton.setVisibility(View.GONE);
            holder.tvButtona.setVisibility(View.VISIBLE);
            holder.tvButtonb.setVisibility(View.VISIBLE);
            holder.tvButtonc.setVisibility(View.VISIBLE);
            holder.tvButtond.setVisibility(View.VISIBLE);
        } else {
            holder.imagecontent.setVisibility(View.VISIBLE);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.tvButtona.setVisibility(View.GONE);
            holder.tvButtonb.setVisibility(View.GONE);
            holder.tvButtonc.setVisibility(View.GONE);
            holder.tvButtond.setVisibility(View.GONE);
        }
        holder.tvAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The position is read at tap time, so it stays correct after rows move; it can be
                // RecyclerView.NO_POSITION (-1) if the row was removed while its view is still on
                // screen.
                int pos = holder.getAdapterPosition();
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = pos;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }

            }

        });

        holder.tvButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                int pos = holder.getAdapterPosition();
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = pos;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }

            }

        });

        // These are click listeners, not checked-change listeners, so the setChecked calls above
        // do not write back into the bean. Unlike the two tap handlers above, they use the
        // position captured at bind time.
        holder.tvButtona.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (holder.tvButtona.isChecked()) {
                    mList.get(position).setAnswerA("A");
                } else {
                    // Unticking stores an empty string, which the binding above reads as unticked.
                    mList.get(position).setAnswerA("");
                }
            }

        });

        holder.tvButtonb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (holder.tvButtonb.isChecked()) {
                    mList.get(position).setAnswerB("B");
                } else {
                    mList.get(position).setAnswerB("");
                }
            }

        });

        holder.tvButtonc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (holder.tvButtonc.isChecked()) {
                    mList.get(position).setAnswerC("C");
                } else {
                    mList.get(position).setAnswerC("");
                }
            }

        });

        holder.tvButtond.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (holder.tvButtond.isChecked()) {
                    mList.get(position).setAnswerD("D");
                } else {
                    mList.get(position).setAnswerD("");
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, and the owner must notify the adapter after
        // changing that list.
        return mList.size();
    }
}
