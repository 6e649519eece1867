/*
 * Drives a paged RecyclerView list. Pull-to-refresh resets to page 1 and requests it, and reaching
 * the list end requests the current page. The caller hands each result back to onPageData or
 * onPageDataRefreshed, which clear the list on page 1, append the items and advance the page only
 * when 20 or more arrive; a shorter page ends loading. setPageListener must be called before any
 * refresh or load-more event, since both listeners call pageListener directly, and it also starts
 * the first load.
 */
package net.welnolix.hotlovesdk.tools;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;

public class PagedListLoader<T, K extends BaseAdapterViewHolder> {
    /**
     * The next page to request, starting at 1; only the result handlers increment it and only a
     * refresh resets it.
     */
    public int page = 1;
    public Activity activity;
    public SwipeRefreshLayout swipeRefresh;
    public BaseAdapter<T, K> adapter;
    public PageListener pageListener;
    public RecyclerView recyclerView;

    public static final int PAGE_SIZE = 12;

    public PagedListLoader(Activity activity, RecyclerView recyclerView, SwipeRefreshLayout
            swipeRefresh, BaseAdapter<T, K> adapter) {
        this.activity = activity;
        this.swipeRefresh = swipeRefresh;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        initListeners();
    }

    /**
     * 邦定数据回调
     */
    public PagedListLoader setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        this.pageListener.loadPage(page);
        return this;
    }

    /**
     * 初始化下拉及上拉事件监听
     */
    public void initListeners() {
        swipeRefresh.setColorSchemeColors(AppUtils.getTextColors(activity));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                pageListener.loadPage(page);
            }
        });

       adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the request until the adapter's load-more callback has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        pageListener.loadPage(page);
                    }
                });
            }
        }, recyclerView);
    }

    /**
     * 加载分页数据
     */
    public void onPageData(List<T> list) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (page == 1) {
            adapter.getData().clear();
        }

        // Fewer than 20 items means the last page. On page 1, a result of 20 items is appended and
        // page moves to 2, while a result of 7 items is appended and loading stops with page
        // unchanged.
        if (list.size() < 20) {
            adapter.getData().addAll(list);
            adapter.loadMoreEnd();
            adapter.notifyDataSetChanged();
        } else {
            adapter.getData().addAll(list);
            adapter.loadMoreComplete();
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    /**
     * 刷新分页数据
     */
    public void onPageDataRefreshed(List<T> list) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        if (list.size() < 20) {
            adapter.getData().addAll(list);
            // Passing true asks the adapter to hide its end-of-list footer instead of showing it.
            adapter.loadMoreEnd(true);
        } else {
            adapter.getData().addAll(list);
            adapter.loadMoreComplete();
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    /**
     * 分页数据加载回调
     */
    public interface PageListener {
        void loadPage(int page);
    }
}
