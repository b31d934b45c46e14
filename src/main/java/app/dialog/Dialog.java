package app.dialog;

import android.app.Activity;
import android.util.TypedValue;

// Splash install: once the splash is up, the activity takes the theme its postSplashScreenTheme attribute names.
public class Dialog {
    public final Activity activity;

    public Dialog(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
