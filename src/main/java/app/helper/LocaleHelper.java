/*
 * Reads and writes the chosen language in the "locale" preferences file. wrap builds a context
 * whose configuration, layout direction included, follows the saved language, and also makes that
 * language the default locale. setLocale saves a new language and recreates the activity so that
 * it takes the new configuration.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import app.core.App;

/**
 * Applies the language chosen in the menu ("ar" or "en"). Until one is chosen, the device's
 * language stands.
 */
public class LocaleHelper {

    public static Context wrap(Context base) {
        String language = base.getSharedPreferences("locale", Context.MODE_PRIVATE).getString("language", null);
        // With no saved language, the base context comes back unchanged and the device's settings
        // stay in effect.
        if (language == null) return base;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Saves the language and recreates the screen, which then reads its strings in that language.
     */
    public static void setLocale(Activity activity, String language) {
        // commit writes synchronously, so the new value is stored before recreate starts.
        activity.getSharedPreferences("locale", Context.MODE_PRIVATE).edit().putString("language", language).commit();
        activity.recreate();
    }

    public static boolean isArabic() {
        return "ar".equals(language());
    }

    public static boolean isEnglish() {
        return "en".equals(language());
    }

    private static String language() {
        // Until a language is saved, the default locale's language answers, so isArabic is already
        // true on a device set to Arabic.
        return App.context.getSharedPreferences("locale", Context.MODE_PRIVATE)
                .getString("language", Locale.getDefault().getLanguage());
    }
}
