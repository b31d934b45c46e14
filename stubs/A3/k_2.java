// Stand-in for Play Billing's QueryProductDetailsParams (obfuscated A3.k_2).
package A3;

import java.util.List;

public class k_2 {
    public final List<C0.o_2> a;

    public k_2(h6.c_2 builder) {
        a = builder.v;
    }
}
