/*
 * Settings screen showing a three-column grid of menu entries. init must run after menuList is
 * bound. It gets the view model, fills items, then builds the adapter from them, so the list is
 * complete before the adapter receives it. MenuItemView.openMenuItem routes each tap to
 * onMenuItemSelected. There, by the entry's action, the screen logs out, refreshes the cached
 * lists, opens the language picker, shows the account code, or opens search.
 */
package app.ui.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.model.TUser;
import com.alnevel.media.modules.Login.LoginActivity_;
import com.alnevel.media.modules.Search.SearchActivity_;

import app.ui.base.BaseActivity;
import app.ui.home.MovieViewModel;
import app.ui.menu.language.LanguageDialog;

import app.util.AppUtils;
import app.core.App;
import app.list.adapter.RecyclerAdapter;
import app.helper.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends BaseActivity{
    public RecyclerView menuList;
    public RecyclerAdapter<MenuItem> adapter;
    public List<MenuItem> items = new ArrayList<>();
    public MovieViewModel viewModel;

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window lay out beyond the screen's limits, under the system bars; skipped
            // below API 19.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        AppUtils.getModel(LoginModel.class);

        setupViewModel();
        loadMenuItems();
        setupRecycler();

    }

    public final void setupRecycler() {
        adapter = new RecyclerAdapter<>(R.layout.row_menu_setting);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Three columns, so the five entries fill one full row and a second row of two.
        menuList.setLayoutManager(new GridLayoutManager(this, 3));
        menuList.setAdapter(adapter);
        adapter.addData(items);
        adapter.notifyDataSetChanged();
    }

    public final void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(MovieViewModel.class);
    }

    public void onMenuItemSelected(MenuItem menuItem) {

        // Only five actions are handled; any other action in MenuItem.MenuAction does nothing
        // here.
        switch (menuItem.getAction()) {
            case reset: {
                ConfirmDialog dialog = ConfirmDialog.create();
                dialog.setTitle(getString(R.string.title_logout));
                dialog.setMessage(getString(R.string.msg_logout));
                dialog.setType(1);
                dialog.setPositiveText(getString(R.string.ok_logout));
                dialog.setNegativeText(getString(R.string.no_logout));
                // Declining runs no work of its own.
                dialog.setNegativeAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                dialog.setPositiveAction(new Runnable() {
                    @Override
                    public void run() {
                        // Logging out wipes stored preferences, saved login data and the local
                        // user and favorite tables before the login screen opens.
                        App.prefs.clear();
                        AppUtils.saveLoginData("");
                        DatabaseHelper.getInstance().userDao().DeleteAllUser();
                        DatabaseHelper.getInstance().favoriteDao().DeleteAllFavorite();

                        LoginActivity_.LoginBuilder builder = LoginActivity_.builder(MainMenuActivity.this);

                        builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        builder.start();
                        // With the login screen started as a new task, finishAffinity closes this
                        // activity and those below it in its task, so back cannot return to the
                        // logged-out menu.
                        MainMenuActivity.this.finishAffinity();
                    }
                });
                dialog.show();

                break;
            }

            case refresh_packages:
                // Drops the four cached category lists, then requests the latest movies, the live
                // categories and the live channels, each with the refresh flag set.
                showProgress(getString(R.string.refreshing));
                AppUtils.clearCache("CATEGORY_MOVIES");
                AppUtils.clearCache("CATEGORY_SERIES");
                AppUtils.clearCache("MOVIES_BY_CATEGORY");
                AppUtils.clearCache("SERIES_BY_CATEGORY");
                viewModel.fetchMovies("movies_latest", "", true);
                viewModel.requestLogin("LIVE_CATEGORY", "packages", true);
                viewModel.requestLoginAndRefresh("LIVE_CHANNEL", "channels", true);
                break;
            case language:
                // Inflated without a parent; showCustomDialog hosts it, and loadSelection runs
                // afterwards to tick the current language.
                LanguageDialog languageDialog = (LanguageDialog) inflater.inflate(R.layout.popup_language, null);
                AppUtils.showCustomDialog(this, languageDialog, false, true);
                languageDialog.loadSelection();
                break;
            case activation_code:
                LoginModel loginModel = AppUtils.getModel(LoginModel.class);
                String username = loginModel.getUsername();
                // The account info shown is the stored login's username, offered as the activation
                // code.
                AppUtils.showAlertDialog(this,
                        getString(R.string.title_active_code),
                        getString(R.string.msg_active_code) +
                                username,
                        (dialog, which) -> {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the username under the activation-code label and confirms
                            // with a short toast.
                            ClipData clipData = ClipData.newPlainText(getString(R.string.activation_code), username);
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(this, getString(R.string.code_clipboard), Toast.LENGTH_SHORT).show();
                        },
                        (dialog, which) -> {
                            dialog.dismiss();
                        });

                break;
            case search:

                SearchActivity_.builder(this)
                        .start();
                break;
        }
    }

    public final void loadMenuItems() {
        // Entries appear in the order added, and the id argument is not kept by MenuItem; calling
        // this again appends a second copy of every entry.
        items.add(new MenuItem(1, getString(R.string.menu_search), R.drawable.ic_search_blue,
                MenuItem.MenuAction.search));

        items.add(new MenuItem(3, getString(R.string.menu_refresh), R.drawable.ic_refresh,
                MenuItem.MenuAction.refresh_packages));

        items.add(new MenuItem(4, getString(R.string.menu_account_info), R.drawable.ic_info,
                MenuItem.MenuAction.activation_code));

        items.add(new MenuItem(5, getString(R.string.menu_lang), R.drawable.ic_baseline_language_24,
                MenuItem.MenuAction.language));

        items.add(new MenuItem(6, getString(R.string.menu_logout), R.drawable.ic_exit_on,
                MenuItem.MenuAction.reset));

        List<TUser> allUser = DatabaseHelper.getInstance().userDao().getAllUser();

        if (allUser != null && allUser.isEmpty()) {
        }

    }

}
