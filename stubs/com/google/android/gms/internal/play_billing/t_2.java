// Stand-in for Play Billing's internal logging/result helper (play_billing.t_2), only the members this app calls.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import C0.h;

public final class t_2 {
    public static void h(String tag, String msg) {
        Log.w(tag, msg);
    }

    // The billing result an activity's answer carries; no answer is an error (6).
    public static h e(Intent data, String tag) {
        if (data == null) {
            h(tag, "Got null intent!");
            return new h(6, "An internal error occurred.");
        }
        Bundle extras = data.getExtras();
        if (extras == null || !extras.containsKey("RESPONSE_CODE")) {
            h(tag, "Unexpected null bundle received!");
            return new h(6, "An internal error occurred.");
        }
        return new h(extras.getInt("RESPONSE_CODE"), extras.getString("DEBUG_MESSAGE"));
    }
}
