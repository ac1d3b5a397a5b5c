/*
 * Exercises the settings menu built by controller in setUp. Its five entries are clicked by
 * position: search, refresh, account info, language and logout. The click helper idles the main
 * looper so the list is laid out, reads the row's title and clicks the row's holder. press clicks
 * a button on the latest AlertDialog and idles so the button's listener finishes. Each test then
 * checks the effect on caches, the clipboard, locale preferences, the database or the next started
 * activity.
 */
package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.modules.Login.LoginActivity_;
import com.alnevel.media.modules.Search.SearchActivity_;
import com.alnevel.media.modules.Settings.SettingsActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.Behind;
import app.core.App;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Built fresh for each test after activation; every helper reads the activity from it.
     */
    private ActivityController<SettingsActivity_> controller;

    @Before
    public void setUp() {
        Behind.activate();
        controller = Robolectric.buildActivity(SettingsActivity_.class).setup();
    }

    @Test
    public void searchEntryOpensSearch() {
        // The list has five entries, and the positions used by the tests depend on this order.
        assertEquals(5, controller.get().menuList.getAdapter().getItemCount());
        assertEquals("Search", click(0));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refreshClearsTheCategoryCachesAndRefetches() {
        // Seeds two category caches and the channel cache so the refresh can be seen clearing and
        // refilling them.
        AppUtils.saveCache("MOVIES_BY_CATEGORY12", "[]");
        AppUtils.saveCache("SERIES_BY_CATEGORY40", "[]");
        AppUtils.saveCache("LIVE_CHANNEL", "[]");
        click(1);
        // When the click returns, the progress dialog is already showing and the category caches
        // are already invalid.
        assertTrue(controller.get().progressDialog.isShowing());
        assertFalse(AppUtils.useCache("MOVIES_BY_CATEGORY12", false));
        assertFalse(AppUtils.useCache("SERIES_BY_CATEGORY40", false));

        // The channel cache, seeded as an empty list, is overwritten by a fresh fetch, and the
        // dialog is closed by the time channels have arrived.
        Behind.waitFor(() -> AppUtils.readCache("LIVE_CHANNEL").contains("Arena TV"));
        assertFalse(controller.get().progressDialog.isShowing());
        Behind.waitFor(() -> AppUtils.readCache("LIVE_CATEGORY").contains("Sports")
                && controller.get().viewModel.getMoviesLiveData().getValue() != null);
        // The refetch also loads the movies list, three items.
        assertEquals(3, ((java.util.List<?>) controller.get().viewModel.getMoviesLiveData().getValue()).size());
    }

    @Test
    public void accountInfoCopiesTheCodeToTheClipboard() {
        click(2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The account message ends with the activation code.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("CODE-1234"));
        press(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The positive button copies exactly the code and confirms with a toast.
        assertEquals("Code copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchShowsArabicStrings() {
        click(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbtn_english)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.rbtn_arabic)).setChecked(true);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without writing a language to the locale preferences.
        assertFalse(App.context.getSharedPreferences("locale", Context.MODE_PRIVATE).contains("language"));

        click(3);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbtn_arabic)).setChecked(true);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling lets the locale change rebuild the list before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the Search entry, now showing its Arabic title.
        assertEquals("بحث", row(0).getText().toString());

        click(3);
        // Reopening the dialog shows the saved choice checked.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_arabic)).isChecked());
    }

    @Test
    public void logoutClearsEverythingAndLandsOnLogin() {
        DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(1002, "Blue River", "", "", 2));
        // Inserts a favorite and a user row so logout has data to clear.
        DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO user DEFAULT VALUES");
        click(4);
        // The negative button cancels, so activation and the favorite survive.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(App.prefs.activated().get());
        assertEquals(1, DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(2).size());

        click(4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(App.prefs.activated().get());
        assertNull(AppUtils.getModel(LoginModel.class));
        assertEquals(0, DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(2).size());
        assertEquals(0, DatabaseHelper.getInstance().userDao().getAllUser().size());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // The positive button clears activation, the saved login model, favorites and users, then
        // starts Login and finishes Settings.
        assertTrue(controller.get().isFinishing());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so the button's listener and any work it posts have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView row(int position) {
        // Only works for rows already laid out; otherwise findViewByPosition gives null and this
        // call throws.
        return controller.get().menuList.getLayoutManager().findViewByPosition(position).findViewById(R.id.txt_title);
    }

    /** Clicks the entry at the position and returns its title. */
    private String click(int position) {
        // Idles first so the list has laid out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = row(position);
        // The click goes to the row's holder view, not to its title.
        controller.get().menuList.getLayoutManager().findViewByPosition(position).findViewById(R.id.holder).performClick();
        return title.getText().toString();
    }
}
