// Stand-in for Play Billing's BillingClient.Builder (obfuscated C0.a_2), only the members this app uses.
package C0;

import android.content.Context;

public class a_2 {
    public final Context b;
    public i1.c_2 a;
    public PurchasesUpdatedListener c;
    public boolean d;

    public a_2(Context context) {
        b = context;
    }

    // Billing overrides for testing are not enabled here, so the normal client is chosen.
    public boolean a() {
        return false;
    }
}
