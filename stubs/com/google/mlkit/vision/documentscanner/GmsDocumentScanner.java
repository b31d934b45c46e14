// Stand-in for ML Kit's GmsDocumentScanner (com.google.mlkit.vision.documentscanner), only the members this app calls.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;

public interface GmsDocumentScanner {
    Task<IntentSender> getStartScanIntent(Activity activity);
}
