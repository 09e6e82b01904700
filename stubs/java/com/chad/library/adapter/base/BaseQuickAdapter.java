/*
 * Stand-in for BaseQuickAdapter of the RecyclerView adapter library (com.chad.library), which no
 * registry here serves: only the members this app calls, written from its calls. Rows are inflated
 * from one layout and bound by convert(); an optional header stands above them; showing the last
 * row asks the load-more listener for the next page.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    protected Context mContext;

    private final int mLayoutResId;
    private List<T> mData;
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Keeps data itself, not a copy: the caller may change the list and then call setNewData.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        notifyDataSetChanged();
    }

    /**
     * position counts the rows of data only, not the header.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEnable = mLoadMoreListener != null;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable && mLoadMoreListener != null;
    }

    /**
     * The page asked for has come: the next showing of the last row may ask again.
     */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * The page asked for failed: the next showing of the last row asks for it again.
     */
    public void loadMoreFail() {
        mLoading = false;
    }

    /**
     * There are no more pages: load-more stops until setNewData.
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_HEADER) {
            ViewGroup oldParent = (ViewGroup) mHeaderView.getParent();
            if (oldParent != null) {
                oldParent.removeView(mHeaderView);
            }
            return (K) new BaseViewHolder(mHeaderView);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        convert(holder, getItem(position - getHeaderCount()));
        if (position == getItemCount() - 1 && mLoadMoreEnable && !mLoading && !mLoadMoreEnd) {
            mLoading = true;
            // Asked after the layout pass, which may not change the adapter.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }
}
