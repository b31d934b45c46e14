// Stand-in for Play Billing's PurchasesResponseListener (C0), only the member this app calls.
package C0;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void b(h result, List<Purchase> purchases);
}
