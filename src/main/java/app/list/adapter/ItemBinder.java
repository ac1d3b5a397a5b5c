/*
 * Holds the fallback actions for BindableView's default setters; every method is empty, so a row
 * that doesn't override a setter ignores what it is handed.
 */
package app.list.adapter;

import app.ui.base.BaseFragment;

/**
 * What a row does with what the adapter hands it when it keeps nothing of it: rows that need the
 * item, the fragment or the adapter beyond bind override the matching BindableView method.
 */
public class ItemBinder {

    public static void setData(BindableView view, Object data) {
    }

    public static void setFragment(BindableView view, BaseFragment fragment) {
    }

    public static void setAdapter(BindableView view, RecyclerAdapter adapter) {
    }
}
