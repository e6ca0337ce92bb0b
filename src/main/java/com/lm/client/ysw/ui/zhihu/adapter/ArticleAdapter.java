/*
 * Backs the article-style lists with a fixed row layout: a picture, a title and an info line.
 * ArticleAdapter keeps its own item list and inflates item_article rows. Each subclass fills a row
 * by implementing bind, which usually calls ViewHolder.show. forArticles is the ready-made
 * subclass for article items, and its rows open a web page or the article detail on tap.
 */
package com.lm.client.ysw.ui.zhihu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.ArticleListBean;
import com.lm.client.ysw.ui.main.activity.WebActivity;
import com.lm.client.ysw.ui.zhihu.activity.ZhihuDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the article screens (a picture, a title and a line below it); each list says in
 * bind how one of its items fills a row.
 */
public abstract class ArticleAdapter<T> extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setData copies the caller's items in, so later changes to the caller's
     * list do not reach it.
     */
    private final List<T> mList = new ArrayList<>();

    /**
     * Called on every bind, including for recycled rows, so anything a row needs, such as a click
     * listener, has to be set here each time.
     */
    protected abstract void bind(ViewHolder holder, T item);

    public void setData(List<T> list) {
        // A null list leaves the adapter empty rather than failing.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Redraws every row, since no finer change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A list of articles: an article opens its detail, a tech link its page; pictures open nothing.
     */
    public static ArticleAdapter<ArticleListBean.ArticleBean> forArticles(final Context context) {
        return new ArticleAdapter<ArticleListBean.ArticleBean>() {
            @Override
            protected void bind(ViewHolder holder, final ArticleListBean.ArticleBean item) {
                // With both parts present, the info line is who, two spaces, then the date. With
                // who null it is just the date, and with both null it is empty.
                holder.show(context, item.getImage(), item.getTitle(),
                        (item.getWho() == null ? "" : item.getWho() + "  ") + (item.getDate() == null ? "" : item.getDate()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // A URL takes precedence over an id, and only ids above 0 open the detail;
                        // an item with neither ignores the tap.
                        if (item.getUrl() != null) {
                            intent.setClass(context, WebActivity.class);
                            intent.putExtra("url", item.getUrl());
                            intent.putExtra("title", item.getTitle());
                        } else if (item.getId() > 0) {
                            intent.setClass(context, ZhihuDetailActivity.class);
                            intent.putExtra("id", item.getId());
                        } else {
                            return;
                        }
                        context.startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Looks up the three views once per row so binds do not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView info;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_article_image);
            title = (TextView) itemView.findViewById(R.id.tv_article_title);
            info = (TextView) itemView.findViewById(R.id.tv_article_info);
        }

        public void show(Context context, String imageUrl, String titleText, String infoText) {
            // Visibility is reset on every show, because a recycled row may have hidden its image
            // for an earlier item.
            image.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);
            if (imageUrl != null) {
                ImageLoader.load(context, imageUrl, image);
            }
            title.setText(titleText);
            info.setText(infoText);
        }
    }
}
