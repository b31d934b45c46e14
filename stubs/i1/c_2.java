// Stand-in for Play Billing's PendingPurchasesParams (obfuscated i1.c_2).
package i1;

public class c_2 {
    public final int a;

    public c_2(int kind) {
        a = kind;
    }
}
