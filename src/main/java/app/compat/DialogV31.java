package app.compat;

import android.app.Activity;

import app.dialog.Dialog;

// API 31+: the platform draws the splash; install only switches the theme.
public class DialogV31 extends Dialog {
    public DialogV31(Activity activity) {
        super(activity);
    }
}
