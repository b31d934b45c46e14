// Stand-in for Play Billing's Purchase (com.android.billingclient.api), only the members this app uses.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }
}
