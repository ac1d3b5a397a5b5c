/*
 * Row view for one letter of the search screen's character strip. bind stores the Character and
 * shows it. A tap hands it to the hosting SearchActivity, which appends it to the query and
 * searches again.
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

@EViewGroup
public class CharacterItemView extends LinearLayout implements BindableView<Object> {

    @ViewById
    public TextView label;
    public Character character;

    public CharacterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @AfterViews
    public final void init() {

    }

    @Override
    public void bind(Object data, int position) {
        // The cast requires Character items, which setupCharacters supplies. Focus and selection
        // are reset because RecyclerView reuses rows that may still hold an earlier state.
        character = (Character) data;
        label.setText(character+"");
        label.clearFocus();
        label.setSelected(false);


    }

    // Appends the tapped character to the search field
    @Click
    public void selectCharacter() {
        ((SearchActivity)getContext()).appendCharacter(character+"");
    }
}
