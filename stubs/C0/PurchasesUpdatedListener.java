// Stand-in for Play Billing's PurchasesUpdatedListener (C0).
package C0;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void a(h result, List<Purchase> purchases);
}
