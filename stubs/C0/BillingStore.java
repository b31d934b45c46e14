// Stand-in for the Play Store's side of Play Billing: products from billing-store.json; it owns
// only what a test puts in `owned`.
package C0;

import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingStore {
    public static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    public static volatile f_2 launched;

    static m_2 product(String id, String type) {
        try (InputStream in = BillingStore.class.getClassLoader().getResourceAsStream("billing-store.json")) {
            JSONArray all = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("products");
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.optString("productId").equals(id) && p.optString("type").equals(type)) return new m_2(p);
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("billing-store.json", e);
        }
    }

    // The owned purchases, all or those of one product.
    static List<Purchase> owned(String productId) {
        List<Purchase> out = new ArrayList<>();
        for (Purchase p : owned) {
            JSONArray ids = p.c.optJSONArray("productIds");
            String id = ids != null ? ids.optString(0) : p.c.optString("productId");
            if (productId == null || productId.equals(id)) out.add(p);
        }
        return out;
    }

    static boolean acknowledge(String token) {
        for (Purchase p : owned) {
            if (token.equals(p.c.optString("purchaseToken", p.c.optString("token")))) {
                try {
                    p.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }
}
