/*
 * The contract between RecyclerAdapter and its rows: the adapter calls setData, setFragment,
 * setOwner and setAdapter, then bind with the row's data position. The first three defaults
 * delegate to ItemBinder, whose methods are empty, and setOwner has an empty body itself.
 */
package app.list.adapter;

import app.ui.base.BaseFragment;

/**
 * A row that RecyclerAdapter fills. The adapter hands each row its item, the fragment and owner
 * the adapter was given, and the adapter itself, then calls bind. A row keeps only what it
 * overrides.
 */
public interface BindableView<T> {
    void bind(T data, int position);

    default void setData(T data) {
        ItemBinder.setData(this, data);
    }

    default void setFragment(BaseFragment fragment) {
        ItemBinder.setFragment(this, fragment);
    }

    default void setAdapter(RecyclerAdapter adapter) {
        ItemBinder.setAdapter(this, adapter);
    }

    default void setOwner(Object owner) {
    }
}
