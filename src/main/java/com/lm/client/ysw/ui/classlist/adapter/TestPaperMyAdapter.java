/*
 * Shows a graded exam paper for review, one row per ListItemBean. Binding fills the title with the
 * score and sets the question and its analysis as HTML. It then shows either the given and correct
 * choice answers or a picture area, colouring the given answer green when it matches the correct
 * one and red otherwise. Two pictures are filled, one from a URL and one from a Base64 string, and
 * tapping the first posts a Message to mHandler.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.R;
import com.lm.client.ysw.loader.UrlImageLoader;
import com.lm.client.ysw.loader.UrlImageLoaderBase64;
import com.lm.client.ysw.model.bean.ListItemBean;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestPaperMyAdapter extends RecyclerView.Adapter<TestPaperMyAdapter.ViewHolder> {

    private List<ListItemBean> mList;
    private LayoutInflater inflater;
    private Context mContext;

    public TestPaperMyAdapter(Context context, List<ListItemBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The owner sets this to learn of taps on the first picture (what 4, arg1 the adapter
     * position); while it is null those taps are dropped.
     */
    public Handler mHandler = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewQuestionName)
        TextView tvTitle;
        @BindView(R.id.textViewQuestionInfo)
        HtmlTextView tvInfo;
        @BindView(R.id.textViewAnswer)
        TextView txtAnswer;
        @BindView(R.id.textViewCurrent)
        TextView txtAnswerCurrent;
        @BindView(R.id.imageViewAnswer)
        ImageView tvAnswer;
        @BindView(R.id.imageViewAnswer2)
        ImageView tvAnswer2;
        @BindView(R.id.textViewQuestionAnalyze)
        HtmlTextView tvAnalyze;

        @BindView(R.id.llanswer)
        LinearLayout llanswer;

        @BindView(R.id.llimage)
        FrameLayout llimage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String strTitle = mList.get(position).getPlayroomid()
                + "." + mList.get(position).getTitle() + "("
                + mList.get(position).getCcount() + "分)";
        // Here the score comes from ccount: playroomid 2, title "Sum" and ccount 10 give
        // 2.Sum(10分).
        holder.tvTitle.setText(strTitle);
        holder.tvInfo.setHtml(mList.get(position).getDescription(),
                new HtmlHttpImageGetter(holder.tvInfo));

        // the url field carries the answer analysis HTML here
        holder.tvAnalyze.setHtml(mList.get(position).getUrl(),
                new HtmlHttpImageGetter(holder.tvAnalyze));

        // The first label shows answerA and the second shows answerB. For non-choice types only
        // the bare label is shown and the second text is cleared, so a recycled row keeps nothing
        // from a choice row.
        if (mList.get(position).getType() != 0) {
            holder.llanswer.setVisibility(View.GONE);
            holder.llimage.setVisibility(View.VISIBLE);
            holder.txtAnswer.setText("我的答案");
            holder.txtAnswerCurrent.setText("");
        } else {
            holder.llimage.setVisibility(View.GONE);
            holder.llanswer.setVisibility(View.VISIBLE);
            holder.txtAnswer.setText("我的答案:" + mList.get(position).getAnswerA());
            holder.txtAnswerCurrent.setText("正确答案:" + mList.get(position).getAnswerB());
        }
        // The colour check runs for every type and compares exact strings: "AC" against "AC" is
        // green, while "A" against "AC", or "ac" against "AC", is red. answerA must not be null.
        if (mList.get(position).getAnswerA().equals(mList.get(position).getAnswerB())) {
            holder.txtAnswer.setTextColor(Color.rgb(0, 255, 0));
        } else {
            holder.txtAnswer.setTextColor(Color.rgb(255, 0, 0));
        }

        String strUrl = mList.get(position).getPicUrl();
        // Both pictures are cleared first, so a recycled view keeps no image from an earlier row
        // when this one has none.
        holder.tvAnswer.setImageDrawable(null);
        holder.tvAnswer2.setImageDrawable(null);
        if (strUrl != null && strUrl.length() > 0) {
            // Only a non-empty URL is handed to UrlImageLoader with the target view; otherwise the
            // picture stays cleared.
            new UrlImageLoader(holder.tvAnswer, strUrl);
        }

        strUrl = mList.get(position).getBase64Image();

        if (strUrl != null && strUrl.length() > 0) {
            // The second picture is built from a Base64 string under the same null-or-empty rule.
            new UrlImageLoaderBase64(holder.tvAnswer2, strUrl);
        }

        // Only the first picture is clickable. The position is read at tap time and can be -1 for
        // a row that has already been removed.
        holder.tvAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int pos = holder.getAdapterPosition();
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = pos;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
