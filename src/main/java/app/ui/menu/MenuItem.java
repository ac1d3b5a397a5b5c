/*
 * Plain data holder for one menu entry: a title, an icon resource and the action MainMenuActivity
 * switches on.
 */
package app.ui.menu;

public class MenuItem {
    public enum MenuAction {
        lock_packages,
        reset,
        refresh_packages,
        user_demands,
        language,
        activation_code,
        profiles_list,
        add_new_profile,
        reset_password,
        search,
        edit_profile,
        PlayerType
    }

    public String title;
    public int iconRes;
    public MenuItem.MenuAction action;

    /**
     * id is accepted but not stored; only title, iconRes and action are kept.
     */
    public MenuItem(int id, String title, int iconRes, MenuItem.MenuAction action) {
        this.title = title;
        this.iconRes = iconRes;
        this.action = action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public MenuAction getAction() {
        return action;
    }
}
