// Stand-in for Play Billing's ProxyBillingActivityV2 (com.android.billingclient.api), only the members this app uses.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver T;
    public ResultReceiver V;
}
