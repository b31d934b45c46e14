// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (obfuscated C0.e_2).
package C0;

public class e_2 {
    public final m_2 a;
    public final String b;

    public e_2(G5.o_2 builder) {
        a = builder.w;
        b = builder.x;
    }
}
