// Stand-in for Play Billing's testing-override client (obfuscated C0.F_2), only the members this app calls.
package C0;

import android.content.Context;

public class F_2 extends c_2 {
    public F_2(i1.c_2 pending, Context context, PurchasesUpdatedListener listener, a_2 builder) {
        super(pending, context, listener, builder);
    }

    public F_2(i1.c_2 pending, Context context, a_2 builder) {
        super(pending, context, builder);
    }
}
