/*
 * Lists the on-demand courses of one column. The column is named by the "flag" argument, and the
 * activity's tabs switch the type through ChangeType. initEventAndData sets up an inline adapter
 * over mList and requests the column from the presenter. showContent replaces mList and refreshes
 * the adapter, and tapping a row opens OnLineCourseActivity with that course's id.
 */
package com.lm.client.ysw.ui.zhihu.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.SectionListBean;
import com.lm.client.ysw.presenter.SectionPresenter;
import com.lm.client.ysw.presenter.contract.SectionContract;
import com.lm.client.ysw.ui.main.activity.OnLineCourseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand courses of the column named by the "flag" argument, of the type chosen by the
 * activity's tabs; a row opens the course.
 */
public class ColumnFragment extends BaseFragment<SectionPresenter> implements SectionContract.View {

    /**
     * Shared by the adapter and showContent; the adapter reads it directly, so it is changed only
     * before notifyDataSetChanged.
     */
    private final List<SectionListBean.DataBean> mList = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    /**
     * Forwards the activity's tab choice to the presenter, which decides what to reload.
     */
    public void ChangeType(int type, int course) {
        mPresenter.ChangeType(type, course);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column;
    }

    @Override
    protected void initEventAndData() {
        // The fragment's root view is itself the list, so fragment_column's root must be a
        // RecyclerView or the cast throws.
        RecyclerView rv = (RecyclerView) mView;
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_column, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final SectionListBean.DataBean bean = mList.get(position);
                View row = holder.itemView;
                // Views are looked up on every bind, since the plain holder keeps no references.
                ImageLoader.load(mContext, bean.getThumbnail(), (ImageView) row.findViewById(R.id.iv_column_image));
                ((TextView) row.findViewById(R.id.tv_column_name)).setText(bean.getName());
                ((TextView) row.findViewById(R.id.tv_column_info)).setText(bean.getDescription() + "  " + bean.getCount() + "课时  " + bean.getPrice() + "元");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OnLineCourseActivity.class);
                        // The id is sent as a String extra, converted from the bean's value.
                        intent.putExtra("id", String.valueOf(bean.getId()));
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        rv.setAdapter(mAdapter);
        // The column comes from the "flag" argument, which the creator of this fragment must
        // supply.
        mPresenter.getSectionData(getArguments().getString("flag"));
    }

    @Override
    public void showContent(SectionListBean sectionListBean) {
        mList.clear();
        mList.addAll(sectionListBean.getData());
        // Redraws every row from the replaced list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On error the list keeps what it showed before.
     */
    @Override
    public void showError(String msg) {
    }
}
