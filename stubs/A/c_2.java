// Stand-in for Play Billing's purchases-query timeout (obfuscated A.c_2): reports SERVICE_TIMEOUT.
package A;

import C0.PurchasesResponseListener;

public class c_2 implements Runnable {
    private final PurchasesResponseListener listener;

    public c_2(int kind, C0.c_2 client, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(new C0.h(-3, "Timeout communicating with service."),
                com.google.android.gms.internal.play_billing.v_2.z);
    }
}
