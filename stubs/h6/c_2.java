// Stand-in for Play Billing's QueryProductDetailsParams.Builder (obfuscated h6.c_2).
package h6;

import java.util.List;

public class c_2 {
    public List<C0.o_2> v;
}
