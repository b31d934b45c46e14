/*
 * Answers the platform's accessibility queries by asking the holder. Node creation and focus
 * lookup both unwrap the node info from the returned Layer, and performAction hands the id, action
 * and arguments straight to handleResult.
 */
package app.access;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.stream.TaggedHolder;

// Platform node provider that forwards to the holder (API below 26).
public class Observer3 extends AccessibilityNodeProvider {
    public final TaggedHolder holder;

    public Observer3(TaggedHolder holder) {
        this.holder = holder;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int id) {
        Layer layer = holder.createNode(id);
        // When the holder has no Layer for the id, the result is null rather than an exception.
        return layer == null ? null : layer.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        Layer layer = holder.findFocus(focus);
        return layer == null ? null : layer.info;
    }

    @Override
    public boolean performAction(int id, int action, Bundle args) {
        return holder.handleResult(id, action, args);
    }
}
