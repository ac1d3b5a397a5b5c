/*
 * One label in the search tab strip. bind shows the SearchTab's label and gives focus and
 * selection to the tab marked selected. A tap passes that tab to SearchActivity.selectTab.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.list.adapter.BindableView;
import app.ui.base.BaseFragment;

@EViewGroup
public class TabItemView extends LinearLayout implements BindableView<Object> {

    @ViewById
    public TextView label;
    public SearchTab tab;
    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @AfterViews
    public final void init() {

    }

    @Override
    public void bind(Object data, int position) {
        tab = (SearchTab) data;
        label.setText(tab.getLabel()+"");
        label.clearFocus();
        label.setSelected(false);
        // The selected flag comes from selectTab. State is reset first because reused rows may
        // hold an earlier tab's focus.
        if (tab.selected){
            label.requestFocus();
            label.setSelected(true);
        }


    }

    @Override
    public void setFragment(BaseFragment fragment) {

    }

    /**
     * The hosting context must be a SearchActivity, or the cast fails.
     */
    @Click
    public void selectTab() {
        ((SearchActivity)getContext()).selectTab(tab);
    }

}
