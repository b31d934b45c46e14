// Stand-in for Play Billing's purchases query task (obfuscated C0.x_2): the store's owned subscriptions.
package C0;

import java.util.concurrent.Callable;

public class x_2 implements Callable<Object> {
    private final c_2 client;
    private final PurchasesResponseListener listener;

    public x_2(c_2 client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        java.util.List<com.android.billingclient.api.Purchase> owned = BillingStore.owned(null);
        client.post(() -> listener.b(new h(0, ""), owned));
        return null;
    }
}
