// Stand-in for Play's ReviewManagerFactory (com.google.android.play.core.review), only the members this app calls.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.gms.tasks.Task;

public class ReviewManagerFactory {
    // The review flow needs the Play Store on the device; once launched, it completes.
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override public Task<ReviewInfo> requestReviewFlow() {
                Task<ReviewInfo> task = new Task<>();
                try {
                    context.getPackageManager().getPackageInfo("com.android.vending", 0);
                    task.setResult(new ReviewInfo());
                } catch (PackageManager.NameNotFoundException e) {
                    task.setException(e);
                }
                return task;
            }

            @Override public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                Task<Void> task = new Task<>();
                task.setResult(null);
                return task;
            }
        };
    }
}
