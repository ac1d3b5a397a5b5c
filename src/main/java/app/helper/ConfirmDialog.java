/*
 * Collects a dialog's texts, type and button actions through setters, then builds an AlertDialog
 * from them when show is called, on the activity App last recorded as resumed. The setters must
 * run before show, since the dialog is built from the fields at that moment.
 */
package app.helper;

import androidx.appcompat.app.AlertDialog;

import app.core.App;

/**
 * A message dialog on the screen in front. Type 1 marks an alert and shows the alert icon. Without
 * texts for the buttons, one OK button closes it.
 */
public class ConfirmDialog {
    private String title;
    private String message;
    private int type;
    private String positiveText;
    private String negativeText;
    private Runnable positiveAction;
    private Runnable negativeAction;

    public static ConfirmDialog create() {
        return new ConfirmDialog();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    public void setNegativeAction(Runnable negativeAction) {
        this.negativeAction = negativeAction;
    }

    public void show() {
        // Before any screen has resumed, App.getCurrentActivity is null, and there is no activity
        // to build on.
        AlertDialog.Builder builder = new AlertDialog.Builder(App.getCurrentActivity())
                .setTitle(title)
                .setMessage(message);
        if (type == 1) builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Without a positive text, a plain OK button with no listener only closes the dialog, and
        // positiveAction never runs.
        if (positiveText == null) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setPositiveButton(positiveText, (dialog, which) -> run(positiveAction));
        }
        // The negative button appears only when its text is set.
        if (negativeText != null) builder.setNegativeButton(negativeText, (dialog, which) -> run(negativeAction));
        builder.show();
    }

    private static void run(Runnable action) {
        // A button whose action was never set just closes the dialog.
        if (action != null) action.run();
    }
}
