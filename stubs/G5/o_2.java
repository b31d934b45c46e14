// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder (obfuscated G5.o_2).
package G5;

public class o_2 {
    public C0.m_2 w;
    public String x;

    public o_2(int kind, boolean flag) {
    }
}
