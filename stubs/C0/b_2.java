// Stand-in for Play Billing's BillingClient (obfuscated C0.b_2), only the members this app calls.
package C0;

import android.app.Activity;

public abstract class b_2 {
    public interface AckListener {
        void a(h result);
    }

    public abstract void d(d_2 listener);

    public abstract void c(A3.k_2 params, m_2.Listener listener);

    public abstract void a(x0.h params, AckListener listener);

    public abstract h b(Activity activity, f_2 params);
}
