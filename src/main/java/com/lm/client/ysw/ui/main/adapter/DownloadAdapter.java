/*
 * Shows downloadable videos in a RecyclerView and either downloads or plays each one from its row
 * button. Binding fills a row from the RealmDownloadBean at that position, and the stored percent
 * picks the button label. A click below 100 percent derives an object key and a local file path
 * from the bean's URL, starts a transfer through download, and records the path both in the bean
 * and through the app's realm helper. A click at 100 or more opens VideoPlayActivity on the saved
 * path. Transfer callbacks become Handler messages tagged with the row position and title.
 */
package com.lm.client.ysw.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.R;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.RealmDownloadBean;
import com.lm.client.ysw.ui.main.activity.VideoPlayActivity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Receives every transfer message: arg1 is the row position and obj is the title captured at
     * click time. While it is null, all progress, state and end messages are dropped.
     */
    public Handler mHandler = null;
    /**
     * Progress message; arg2 carries the percent computed in onProgress.
     */
    public static final int TYPE_MESSAGE_PROGRESS = 100;
    /**
     * State message; arg2 is 0 while the transfer is IN_PROGRESS and 1 for every other state.
     */
    public static final int TYPE_MESSAGE_STATES = 101;
    /**
     * Final message; arg2 is 0 on success and 1 on failure.
     */
    public static final int TYPE_MESSAGE_END = 102;

    /**
     * Must be assigned by the owner before any row starts a download, because download calls it
     * directly.
     */
    public TransferManager transferManager;

    private Context mContext;
    private List<RealmDownloadBean> mList;
    private LayoutInflater inflater;

    public DownloadAdapter(Context context, List<RealmDownloadBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(inflater.inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The same stored percent drives the progress bar, the percent label and the play/download
        // choice below.
        int percent = mList.get(position).gethasdownload();
        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;

        viewHolder.pb.setProgress(percent);
        viewHolder.title.setText(mList.get(position).getTitle());
        viewHolder.downurl.setText(mList.get(position).geturl());
        viewHolder.textpercent.setText(percent + "%");

        String imgurl = mList.get(position).getImage();
        ImageLoader.load(mContext, imgurl, viewHolder.image);
        viewHolder.from.setText("来自 精品点播");
        // Only a fully downloaded item (100 or more) is offered for playback; anything lower
        // offers a download.
        if (percent >= 100) {
            viewHolder.btnOpen.setText("播放");
        } else {
            viewHolder.btnOpen.setText("下载");
        }

        viewHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, so the bean read here is
                // whatever occupies that index at click time.
                RealmDownloadBean bean = mList.get(position);
                String url = bean.geturl();
                if (bean.gethasdownload() < 100) {
                    // Keeps everything after the host suffix as the object key, e.g. a URL ending
                    // ".myqcloud.com/videos/a.mp4" gives "/videos/a.mp4". If the suffix is absent,
                    // indexOf returns -1 and the key starts at index 12 of the URL.
                    String cosPath = url.substring(url.indexOf(".myqcloud.com") + ".myqcloud.com".length());
                    String localpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                    // The text after the last slash becomes the saved file name, so
                    // "/videos/a.mp4" gives "a.mp4", stored in the public Downloads folder.
                    String fileName = cosPath.substring(cosPath.lastIndexOf('/') + 1);
                    bean.setLoacalPath(localpath + "/" + fileName);
                    CosXmlProgressListener cosXmlProgressListener = new CosXmlProgressListener() {
                        private String strTitle = bean.getTitle();

                        @Override
                        public void onProgress(long progress, long max) {
                            // Multiplying in long before dividing avoids int overflow for large
                            // files; progress 512 of max 2048 gives 25.
                            int percent = (int) (progress * 100 / max);
                            Message msg = new Message();
                            msg.what = TYPE_MESSAGE_PROGRESS;
                            msg.arg1 = position;
                            msg.arg2 = percent;
                            msg.obj = strTitle;
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }
                        }
                    };
                    TransferStateListener transferStateListener = new TransferStateListener() {
                        private String strTitle = bean.getTitle();

                        @Override
                        public void onStateChanged(TransferState state) {
                            Message msg = new Message();
                            msg.what = TYPE_MESSAGE_STATES;
                            msg.arg1 = position;
                            // Only IN_PROGRESS maps to 0; completed, failed, paused and any other
                            // state all report 1.
                            if (state == TransferState.IN_PROGRESS) {
                                msg.arg2 = 0;
                            } else {
                                msg.arg2 = 1;
                            }
                            msg.obj = strTitle;
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }
                        }
                    };

                    // Success and failure share the END type and differ only in arg2, so a
                    // receiver must check arg2 to tell them apart.
                    CosXmlResultListener cosXmlResultListener = new CosXmlResultListener() {
                        private String strTitle = bean.getTitle();

                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            Message msg = new Message();
                            msg.what = TYPE_MESSAGE_END;
                            msg.arg1 = position;
                            msg.arg2 = 0;
                            msg.obj = strTitle;
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            Message msg = new Message();
                            msg.what = TYPE_MESSAGE_END;
                            msg.arg1 = position;
                            msg.arg2 = 1;
                            msg.obj = strTitle;
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }
                        }
                    };
                    // Writes the bean, now carrying the local path, back to the same index before
                    // the transfer starts.
                    mList.set(position, bean);
                    // Starts the transfer with the bucket name, derived key, target folder, file
                    // name and the three listeners built above.
                    download("ysw-YOUR_APPID", cosPath, localpath, fileName, cosXmlProgressListener, transferStateListener, cosXmlResultListener);
                    // Persists the future local path keyed by the original full URL (url), not
                    // by the stripped key.
                    OnLineLearnApp.getAppComponent().realmHelper().changeDownLocal(url, localpath + "/" + fileName);
                    // Sets the path on the list element again after the persistence call, so the
                    // in-memory item matches what was stored.
                    mList.get(position).setLoacalPath(localpath + "/" + fileName);

                } else {
                    // Playback uses the path recorded when the download was started, not the
                    // remote URL.
                    String localPath = mList.get(position).getLoacalPath();
                    String title = mList.get(position).getTitle();
                    String remarks = mList.get(position).getDescription();
                    // VideoPlayActivity receives the extras "url" (local path), "name" and
                    // "remarks".
                    Intent playintent = new Intent();
                    playintent.setClass(mContext, VideoPlayActivity.class);
                    playintent.putExtra("url", localPath);
                    playintent.putExtra("name", title);
                    playintent.putExtra("remarks", remarks);
                    mContext.startActivity(playintent);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * bucket 为存储桶名称
     * cosPath 为对象在存储桶中的路径（cosPath = Key）
     * savePath 为要保存的文件夹路径
     * saveFileName 为要保存的文件名
     * listener 为回调状态。
     *  @param bucket
     * @param cosPath
     * @param savePath
     * @param saveFileName
     * @param cosXmlProgressListener
     */
    public void download(String bucket, String cosPath, String savePath, String saveFileName, CosXmlProgressListener cosXmlProgressListener, TransferStateListener listener, CosXmlResultListener
            cosXmlResultListener) {
        // 传入获取到的数据
       COSXMLDownloadTask cosxmlTask = transferManager.download(mContext, bucket, cosPath, savePath, saveFileName);
        //设置回调
        cosxmlTask.setTransferStateListener(listener);
        // The progress, state and result listeners are attached to the returned task after
        // transferManager has created it.
        cosxmlTask.setCosXmlProgressListener(cosXmlProgressListener);
        cosxmlTask.setCosXmlResultListener(cosXmlResultListener);
    }



    /**
     * Holds one download row; ButterKnife fills the annotated fields from the inflated
     * item_download layout.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_article_image)
        ImageView image;
        @BindView(R.id.textViewPercent)
        TextView textpercent;
        @BindView(R.id.progressBar)
        ProgressBar pb;
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.tv_article_from)
        TextView from;
        @BindView(R.id.buttonopen)
        Button btnOpen;
        @BindView(R.id.textViewUrl)
        TextView downurl;

        public DownloadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Returns the title text currently shown in the row, which reflects the last bind.
         */
        public String GetTitle() {
            return title.getText().toString();
        }

        /**
         * Returns the URL text shown in the row, as set in onBindViewHolder.
         */
        public String GetDownUrl() {
            return downurl.getText().toString();
        }
    }

}
