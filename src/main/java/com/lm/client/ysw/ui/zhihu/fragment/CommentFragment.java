/*
 * Shows one kind of comment ("short" or "long") for one article, using the id and kind from the
 * arguments. initEventAndData reuses ArticleAdapter's row layout through an inline subclass and
 * asks the presenter for the comments. showContent puts the result into the adapter, and showError
 * toasts the message. No click listener is set, so rows open nothing.
 */
package com.lm.client.ysw.ui.zhihu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.model.bean.CommentBean;
import com.lm.client.ysw.presenter.CommentPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.presenter.contract.CommentContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.zhihu.adapter.ArticleAdapter;

/**
 * One tab of an article's comments: the long or the short ones.
 */
public class CommentFragment extends BaseFragment<CommentPresenter> implements CommentContract.View {

    private ArticleAdapter<CommentBean.CommentItem> mAdapter;

    /**
     * CommentActivity passes "short" for the first tab and "long" for the second.
     */
    public static CommentFragment newInstance(int id, String kind) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("kind", kind);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initEventAndData() {
        RecyclerView list = (RecyclerView) mView.findViewById(R.id.rv_article_list);
        mAdapter = new ArticleAdapter<CommentBean.CommentItem>() {
            @Override
            protected void bind(ViewHolder holder, CommentBean.CommentItem item) {
                // The row layout is reused: the avatar in the picture slot, the content as the
                // title, and author and time, two spaces apart, as the info line.
                holder.show(mContext, item.getAvatar(), item.getContent(), item.getAuthor() + "  " + item.getTime());
            }
        };
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(mAdapter);
        // Both values come from newInstance; a missing id argument reads as 0.
        mPresenter.getCommentData(getArguments().getInt("id"), getArguments().getString("kind"));
    }

    @Override
    public void showContent(CommentBean commentBean) {
        // Replaces the rows, and a null list empties them.
        mAdapter.setData(commentBean.getData());
    }

    @Override
    public void showError(String msg) {
        UIUtils.showToast(msg);
    }
}
