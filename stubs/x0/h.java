// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated x0.h).
package x0;

public class h {
    public String w;

    public h(int kind, boolean flag) {
    }
}
