// Stand-in for Play Billing's BillingClientStateListener (obfuscated C0.d_2).
package C0;

public interface d_2 {
    void onBillingSetupFinished(h result);

    void onBillingServiceDisconnected();
}
