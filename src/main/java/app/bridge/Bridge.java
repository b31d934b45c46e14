package app.bridge;

import android.view.View;

import app.result.Result;

// The API 30+ form of the kind-11 view controller.
public class Bridge extends Result {
    public View view;

    public Bridge(int kind, View view) {
        super(kind, view);
    }
}
