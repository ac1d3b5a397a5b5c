/*
 * Base for views that are handed their AlertDialog through setDialog; LanguageDialog keeps it so
 * it can dismiss itself.
 */
package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

public abstract class BaseDialogView extends LinearLayout {
    public BaseDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setDialog(AlertDialog d);
}
