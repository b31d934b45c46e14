package app.access;

import android.view.accessibility.AccessibilityNodeInfo;

// The node info of one virtual view.
public class Layer {
    public final AccessibilityNodeInfo info;

    public Layer(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
