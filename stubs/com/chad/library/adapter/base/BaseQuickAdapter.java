// Replacement for BaseRecyclerViewAdapterHelper 2.9's BaseQuickAdapter (not served here): data
// rows from one layout, an empty view, a footer layout and a load-more item, with the members the
// project calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 0x555;
    private static final int TYPE_FOOTER = 0x333;
    private static final int TYPE_LOAD_MORE = 0x222;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    private final int layoutResId;
    private List<T> data;

    private FrameLayout emptyLayout;
    private LinearLayout footerLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;

    // Load-more state: loading while a request is out, ended when no more data will come (gone
    // drops the item), failed until the user taps to retry.
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private TextView loadMoreView;
    private boolean loading;
    private boolean loadEnded;
    private boolean loadEndGone;
    private boolean loadFailed;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnded = false;
        loadEndGone = false;
        loadFailed = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        // Leaving the empty state swaps the empty view for rows and the load-more item, so the
        // whole list is redrawn.
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(data.size() - 1);
        }
    }

    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * Shown as the only item while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Footers sit in one vertical LinearLayout item after the data rows.
     */
    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * Adds the load-more item after the rows. Binding it asks listener for the next page, posted
     * to recyclerView so the answer may change the list at once.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loading = false;
        loadEnded = false;
        loadEndGone = false;
        loadFailed = false;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        boolean shown = getLoadMoreCount() == 1;
        loading = false;
        loadEnded = false;
        loadEndGone = false;
        loadFailed = false;
        // As in the library, only the load-more item is redrawn; changed rows need their own
        // notify.
        if (shown) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadEnded = true;
        loadEndGone = gone;
        loadFailed = false;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loading = false;
        loadFailed = true;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private int getLoadMoreCount() {
        if (loadMoreListener == null || data.isEmpty() || (loadEnded && loadEndGone)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return data.size() + getFooterLayoutCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return TYPE_EMPTY;
        }
        // This stub has no header views, so data rows start at position 0. The library allows
        // headers before the rows and shifts every data position by their count.
        if (position < data.size()) {
            return TYPE_DATA;
        }
        if (position == data.size() && getFooterLayoutCount() == 1) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case TYPE_EMPTY:
                view = emptyLayout;
                break;
            case TYPE_FOOTER:
                view = footerLayout;
                break;
            case TYPE_LOAD_MORE:
                view = getLoadMoreView();
                break;
            default:
                view = mLayoutInflater.inflate(layoutResId, parent, false);
                break;
        }
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
            case TYPE_FOOTER:
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore();
                break;
            default:
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                                onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                            }
                        }
                    });
                }
                convert(holder, data.get(position));
                break;
        }
    }

    private TextView getLoadMoreView() {
        if (loadMoreView == null) {
            // The load-more item here is one plain TextView whose text alone changes. The
            // library's default load-more item inflates its own layout with a progress bar and
            // separate loading, failed and ended views.
            loadMoreView = new TextView(mContext);
            int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            loadMoreView.setPadding(padding, padding, padding, padding);
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setTextColor(Color.GRAY);
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed load is retried by a tap; binding again asks for the page.
                    if (loadFailed) {
                        loadFailed = false;
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return loadMoreView;
    }

    /**
     * Shows the load-more state, and asks for the next page unless one is already being loaded,
     * the data has ended or the last load failed.
     */
    private void bindLoadMore() {
        if (loadEnded) {
            loadMoreView.setText("没有更多数据");
        } else if (loadFailed) {
            loadMoreView.setText("加载失败，点击重试");
        } else {
            loadMoreView.setText("正在加载...");
            if (!loading) {
                loading = true;
                final RequestLoadMoreListener listener = loadMoreListener;
                Runnable request = new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                };
                if (recyclerView != null) {
                    recyclerView.post(request);
                } else {
                    request.run();
                }
            }
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
