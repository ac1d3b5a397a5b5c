/*
 * Grid cell for one TSearchResult. bind keeps the result and shows its display name and its icon,
 * which SimpleDraweeView loads from the URI. Both click handlers pass the kept result to
 * SearchActivity.openSearchResult, which picks the screen from the selected tab.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.model.TSearchResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.list.adapter.BindableView;

@EViewGroup
public class SearchResultView extends LinearLayout implements BindableView<Object> {

    @ViewById
    public TextView title;
    @ViewById
    public SimpleDraweeView icon;
    @ViewById
    public LinearLayout container;
    public TSearchResult result;

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @AfterViews
    public final void init() {

    }

    @Override
    public void bind(Object data, int position) {
        // The cast requires TSearchResult items. resultsAdapter is filled only with those, by the
        // observer and by the channel filter.
        result = (TSearchResult) data;
        title.setText(result.getStreamDisplayName());
        icon.setImageURI(result.getStreamIcon());

    }

    /**
     * openResult and openDetails do the same thing. The hosting context must be a SearchActivity,
     * or the cast fails.
     */
    @Click
    public void openResult() {
        ((SearchActivity)getContext()).openSearchResult(result);
    }

    @Click
    public void openDetails() {
        ((SearchActivity)getContext()).openSearchResult(result);
    }
}
