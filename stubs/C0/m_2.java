// Stand-in for Play Billing's ProductDetails (obfuscated C0.m_2) and its offer types, parsed from the product JSON.
package C0;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public final JSONObject b;
    public final List<Offer> h;

    public m_2(JSONObject json) {
        b = json;
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            h = null;
            return;
        }
        h = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) h.add(new Offer(offers.optJSONObject(i)));
    }

    public OneTime a() {
        JSONObject o = b.optJSONObject("oneTimePurchaseOfferDetails");
        return o == null ? null : new OneTime(o.optString("offerToken", null));
    }

    public static class OneTime {
        public final String a;

        OneTime(String token) {
            a = token;
        }
    }

    public static class Offer {
        public final String a, b, c;
        public final Phases d = new Phases();

        Offer(JSONObject o) {
            a = o.optString("basePlanId");
            b = o.optString("offerId", null);
            c = o.optString("offerToken");
            JSONArray ph = o.optJSONArray("pricingPhases");
            for (int i = 0; ph != null && i < ph.length(); i++) d.a.add(new Phase(ph.optJSONObject(i)));
        }
    }

    public static class Phases {
        public final List<Phase> a = new ArrayList<>();
    }

    public static class Phase {
        public final String a, c, d;
        public final long b;
        public final int e;

        Phase(JSONObject o) {
            a = o.optString("formattedPrice");
            b = o.optLong("priceAmountMicros");
            c = o.optString("priceCurrencyCode");
            d = o.optString("billingPeriod");
            e = o.optInt("billingCycleCount");
        }
    }

    public static class Result {
        public final List<m_2> a;

        public Result(List<m_2> list) {
            a = list;
        }
    }

    public interface Listener {
        void a(h result, Result details);
    }
}
