/*
 * Grid cell view for one menu entry. bind shows a MenuItem's title and icon and keeps the item,
 * and openMenuItem hands it back to the hosting MainMenuActivity. The other binding calls are
 * passed to ItemBinder.
 */
package app.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.list.adapter.BindableView;
import app.list.adapter.ItemBinder;
import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseFragment;

public class MenuItemView extends LinearLayout implements BindableView<Object> {
    public TextView title;
    public ImageView icon;
    public MenuItem item;

    public MenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
    }

    @Override
    public void bind(Object object, int position) {
        // Anything other than a MenuItem makes this cast throw; title and icon must already be
        // bound.
        item = (MenuItem) object;
        title.setText(item.getTitle());
        icon.setImageResource(item.getIconRes());

    }

    @Override
    public void setData(Object item) {
        ItemBinder.setData(this, item);
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBinder.setFragment(this, fragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        ItemBinder.setAdapter(this, adapter);
    }

    public void openMenuItem() {
        // Works only while the view's context is a MainMenuActivity, and only after bind has set
        // item.
        MainMenuActivity activity = (MainMenuActivity) getContext();
        activity.onMenuItemSelected(item);
    }
}
