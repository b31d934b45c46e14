// Stand-in for Play Billing's BillingFlowParams (obfuscated C0.f_2), only the members this app uses.
package C0;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public boolean a;
    public String b;
    public g2.o_2 c;
    public List<e_2> d;
    public ArrayList<Object> e;
}
