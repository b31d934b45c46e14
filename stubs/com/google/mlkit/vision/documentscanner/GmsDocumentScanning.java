// Stand-in for ML Kit's GmsDocumentScanning (com.google.mlkit.vision.documentscanner), only the members this app calls.
package com.google.mlkit.vision.documentscanner;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

public class GmsDocumentScanning {
    // The scanner UI lives in Play services: without them the start intent fails.
    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return activity -> {
            Task<IntentSender> task = new Task<>();
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
                task.setException(new IllegalStateException("Google Play services missing"));
                return task;
            }
            Intent scan = new Intent("com.google.mlkit.vision.documentscanner.SCAN")
                    .setPackage("com.google.android.gms")
                    .putExtra("pageLimit", options.pageLimit)
                    .putExtra("resultFormats", options.resultFormats)
                    .putExtra("scannerMode", options.scannerMode);
            task.setResult(PendingIntent.getActivity(activity, 0, scan, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            return task;
        };
    }
}
