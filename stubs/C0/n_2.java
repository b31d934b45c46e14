// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder (obfuscated C0.n_2).
package C0;

public class n_2 {
    public String b;
    public String c;
}
