/*
 * Language picker shown in a dialog: loadSelection ticks the button for the current locale, and
 * saveLanguage applies the checked one through LocaleHelper, then dismisses. setDialog must be
 * called before close or saveLanguage.
 */
package app.ui.menu.language;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.ui.base.BaseDialogView;
import app.ui.menu.MainMenuActivity;

import app.helper.LocaleHelper;

public class LanguageDialog extends BaseDialogView {
    public AlertDialog dialog;
    public RadioButton arabicButton, englishButton;

    public LanguageDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog d) {
        this.dialog = d;
    }

    public void close() {
        dialog.dismiss();
    }

    public void saveLanguage() {
        // Both checks run in turn, so if both buttons were checked English would be applied last;
        // with neither checked no locale changes.
        if (arabicButton.isChecked())
            LocaleHelper.setLocale((MainMenuActivity) getContext(), "ar");
        if (englishButton.isChecked())
            LocaleHelper.setLocale((MainMenuActivity) getContext(), "en");

        dialog.dismiss();
    }

    public void loadSelection() {
        if (LocaleHelper.isArabic()) {
            arabicButton.setChecked(true);
        }

        if (LocaleHelper.isEnglish()) {
            englishButton.setChecked(true);
        }
    }
}
