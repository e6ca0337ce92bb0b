/*
 * Lists source items by title, type and class id, and reports events back to a caller's Handler
 * rather than acting on them itself. A tap sends a message with what 3 and the row position.
 * checkbuy posts a form to a server endpoint and, based on the reply's "statues" field, sends what
 * 1 or what 2 with the same position. The Handler decides what each code leads to.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.R;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.ViewHolder> {
    private List<ListItemBean> mList;
    private Context mContext;
    /**
     * The field is public, so the owner can replace or clear the handler after construction. Every
     * send checks it for null at the moment of sending, and with no handler every message is
     * dropped.
     */
    public Handler mHandler = null;
    private LayoutInflater inflater;

    public SourceAdapter(Context context, List<ListItemBean> list,Handler handler) {
        mContext = context;
        mList = list;
        mHandler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvSid.setText(String.valueOf(mList.get(position).getType()));
        holder.tvID.setText(String.valueOf(mList.get(position).getClassID()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 3;
                // The position is the one from this bind, fixed in the listener, so the receiver
                // gets the row index as it stood when bound.
                message.arg1 = position;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Returns at once, because the request is only queued. The result arrives later on an OkHttp
     * worker thread and reaches the owner only through mHandler. arg1 carries the position so the
     * reply can be matched to its row.
     */
    public void checkbuy(final int position, String type, String courseId, String name, String psw, String session) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("name", name)
                .add("psw", psw)
                .add("session", session)
                .add("courseId", courseId)
                .add("type", type)
                .build();

        Request request = new Request.Builder()
                .url("http://api.example/server/index/checksourcebuy")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is only printed; no message is sent, so the owner hears
                // nothing for this request.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String responseInfo = response.body().string();
                JSONObject object = null;
                try {
                    object = new JSONObject(responseInfo);
                    // Any "statues" value other than "0" yields what 1, and exactly "0" yields
                    // what 2. A missing field or a body that is not JSON throws JSONException,
                    // which is printed and sends nothing.
                    String statues = object.getString("statues");
                    if (!statues.equals("0")) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = position;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = position;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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
        // Rows come from item_ziliaofolder and are inflated without being attached to the parent.
        return new ViewHolder(inflater.inflate(R.layout.item_ziliaofolder, parent, false));
    }


    /**
     * ButterKnife fills the three fields in the constructor, before onBindViewHolder writes to
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wechat_item_title)
        TextView tvTitle;
        @BindView(R.id.sourceid)
        TextView tvID;
        @BindView(R.id.sid)
        TextView tvSid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
