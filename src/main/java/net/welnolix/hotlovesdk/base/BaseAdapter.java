/*
 * List adapter base that builds every row holder as a BaseAdapterViewHolder and can put a no-data
 * layout with a message in place of an empty list.
 */
package net.welnolix.hotlovesdk.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.welnolix.hotlovesdk.tools.LoadingLayout;

public class BaseAdapter<T, K extends BaseAdapterViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Empty, so rows stay unbound unless a subclass overrides convert.
     */
    @Override
    protected void convert(K helper, T item) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Every holder made here is a plain BaseAdapterViewHolder whatever K is, so a subclass
        // that declares a narrower K needs its own override.
        return (K) new BaseAdapterViewHolder(view);
    }

    /**
     * Shows the text in place of the list while it is empty.
     */
    public void showEmptyView(Context context, String text) {
        LoadingLayout emptyView = new LoadingLayout(context);
        emptyView.setLodingType(LoadingLayout.TYPE_NO_DATA);
        emptyView.setLoadText(text);
        setEmptyView(emptyView);
    }
}
