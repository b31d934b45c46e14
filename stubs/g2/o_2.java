// Stand-in for Play Billing's SubscriptionUpdateParams (obfuscated g2.o_2).
package g2;

public class o_2 {
    public o_2(int kind) {
    }
}
