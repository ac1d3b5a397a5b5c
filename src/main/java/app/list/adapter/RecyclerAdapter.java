/*
 * Binds each item by casting the holder's root view to BindableView and calling its setters in a
 * fixed order, ending with bind. The fragment and owner held here are given to every row, so they
 * must be set before the rows are bound.
 */
package app.list.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.base.BaseFragment;

/**
 * Adapter for lists whose row layout has a BindableView as its root. Each row is handed its item,
 * the fragment and owner set here and this adapter, then bound.
 */
public class RecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private BaseFragment fragment;
    private Object owner;

    public RecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(BaseViewHolder holder, T item) {
        // The row layout's root must implement BindableView, or binding throws ClassCastException.
        BindableView<T> row = (BindableView<T>) holder.itemView;
        row.setData(item);
        row.setFragment(fragment);
        row.setOwner(owner);
        row.setAdapter(this);
        // Header rows count in layout positions, so subtracting them gives the data index: with
        // one header, layout position 3 binds as position 2.
        row.bind(item, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    /**
     * Shows the text in place of the rows while the list is empty.
     */
    public void setEmptyText(String text) {
        // Each call creates a new TextView that replaces the previous empty view.
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        setEmptyView(view);
    }

    public void hideEmptyText() {
        removeEmptyView();
    }
}
