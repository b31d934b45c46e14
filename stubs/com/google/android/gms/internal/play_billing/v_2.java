// Stand-in for Play Billing's internal empty ImmutableList (play_billing.v_2), only the member this app uses.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

public final class v_2 {
    public static final List<Purchase> z = Collections.emptyList();
}
