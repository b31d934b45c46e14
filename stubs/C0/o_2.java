// Stand-in for Play Billing's QueryProductDetailsParams.Product (obfuscated C0.o_2).
package C0;

public class o_2 {
    public final String a;
    public final String b;

    public o_2(n_2 builder) {
        a = builder.b;
        b = builder.c;
    }
}
