/*
 * Static helpers used across screens. crypt is the symmetric XOR applied to request and reply
 * text. Device details come from Android settings and network interfaces. The login reply, cached
 * replies and playback positions each live in their own preferences file, reached through store.
 * The dialog helpers build AlertDialogs, and showCustomDialog hands the dialog to its
 * BaseDialogView.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.App;
import app.network.JsonParser;
import app.ui.base.BaseDialogView;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

/**
 * Helpers shared by the screens: the request cipher, device details, the stored login reply, the
 * reply cache, saved playback positions and dialogs. Everything is stored in the application's
 * shared preferences, so App.context must be set first.
 */
public class AppUtils {

    /**
     * XORs each character with the key, repeated as needed. The same call encrypts a request and
     * decrypts a reply.
     */
    public static String crypt(String text, String key) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            // Example: 'A' (65) XOR 'B' (66) gives 3, and 3 XOR 'B' gives 65 again, which is why
            // one call both encrypts and decrypts. With a 3-character key, index 4 uses key
            // character 1. The output is always as long as the input.
            out.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return out.toString();
    }

    public static String getSerialNumber(Context context) {
        // Returns the ANDROID_ID secure setting.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The hardware address of the first network interface that has one, as "aa:bb:..", or "" when
     * none does.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = network.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (mac == null || mac.length == 0) continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    // The separator goes before every byte but the first, and %02x prints a Byte
                    // unsigned, so the bytes 0x0a and 0xff give "0a:ff".
                    address.append(address.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return address.toString();
            }
        } catch (Exception e) {
            // Any exception while listing interfaces falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static void saveLoginData(String json) {
        // Overwrites any previously stored reply.
        store("login").edit().putString("login", json).apply();
    }

    /**
     * The stored login reply read as the given class, or null when none is stored or it does not
     * parse.
     */
    public static <T> T getModel(Class<T> type) {
        try {
            // A missing entry reads as "", which Gson turns into null, so with no stored reply
            // this returns null rather than throwing.
            return new JsonParser<T>().fromJson(store("login").getString("login", ""), type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when a reply is cached under the key and no refresh is asked for.
     */
    public static boolean useCache(String key, boolean refresh) {
        // contains tests only presence, so even an empty cached reply counts as a hit.
        return !refresh && store("cache").contains(key);
    }

    public static String readCache(String key) {
        // Returns "" when nothing is cached under the key.
        return store("cache").getString(key, "");
    }

    public static void saveCache(String key, String text) {
        store("cache").edit().putString(key, text).apply();
    }

    /**
     * Removes every cached reply whose key starts with the prefix, so "MOVIES_BY_CATEGORY" clears
     * the list of each category.
     */
    public static void clearCache(String prefix) {
        SharedPreferences.Editor editor = store("cache").edit();
        // Removals are collected in one editor and applied once after the loop; for example,
        // prefix "MOVIES" removes "MOVIES_1" and "MOVIES_BY_CATEGORY_5" but keeps "SERIES_1".
        for (String key : store("cache").getAll().keySet()) {
            if (key.startsWith(prefix)) editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Playback positions in milliseconds by player key, as savePositions last wrote them.
     */
    public static HashMap<String, Long> getSavedPositions() {
        // With no saved map, "{}" is parsed into an empty map; a stored JSON null parses to null,
        // which is then replaced by an empty map.
        HashMap<String, Long> positions = new Gson().fromJson(store("positions").getString("positions", "{}"),
                new TypeToken<HashMap<String, Long>>() {}.getType());
        return positions == null ? new HashMap<>() : positions;
    }

    public static void savePositions(HashMap<String, Long> positions) {
        // The whole map is replaced, so callers that want to keep other keys must read with
        // getSavedPositions, change the map, and save it back.
        store("positions").edit().putString("positions", new Gson().toJson(positions)).apply();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide against, so nothing happens.
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showAlertDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener onOk,
                                       DialogInterface.OnClickListener onCancel) {
        // A null listener on either button only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /**
     * Shows the view as the content of a dialog and hands the dialog to it, so that the view can
     * dismiss itself. A transparent dialog shows only the view's own background.
     */
    public static void showCustomDialog(Activity activity, BaseDialogView view, boolean cancelable, boolean transparent) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        // The view gets the dialog before it is shown, so it can dismiss the dialog from its own
        // handlers.
        view.setDialog(dialog);
        dialog.show();
        if (transparent) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static SharedPreferences store(String name) {
        // Each name is a separate file, so "cache", "login" and "positions" never share keys with
        // each other or with App's "session" file.
        return App.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
