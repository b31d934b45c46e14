/*
 * Wraps Google Play Billing for one subscription product behind callbacks that return plain maps,
 * lists, error strings or booleans. A single client is built lazily and shared by every public
 * call, and each of them first goes through ready, which either runs its callback at once or
 * queues it until the pending setup reports back. buy depends on an earlier successful products
 * call, because it reads the product details that call stores. Purchase updates from the billing
 * library arrive through onUpdated and are forwarded to onPurchase when it is set.
 */
package ro.miledex.pdfreader.info

import C0.F_2
import C0.PurchasesResponseListener
import C0.PurchasesUpdatedListener
import C0.a_2
import C0.b_2
import C0.c_2
import C0.d_2
import C0.e_2
import C0.f_2
import C0.h
import C0.m_2
import C0.n_2
import C0.o_2
import C0.x_2

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.gms.internal.play_billing.v_2

// Bridge Android Google Play Billing pentru in-app purchase.
object PlayBilling {
    /**
     * Product id sent by queryProducts. It is read when the query runs, so changing it affects the
     * next products call but not details that are already stored.
     */
    var product: String = "premium"
    /**
     * Receives every update from onUpdated, either as a describe map or as a bare status map.
     * While it is null, updates are dropped.
     */
    var onPurchase: ((Any) -> Unit)? = null

    /**
     * Set once by client() and never reset here, so a later Context does not replace the client.
     */
    private var client: b_2? = null
    /**
     * First product details from the last successful query. buy answers fara_produs until this is
     * set.
     */
    private var details: m_2? = null
    /**
     * Callbacks queued by ready while setup is in progress. They are copied and cleared together
     * under the object lock in onBillingSetupFinished.
     */
    private val waiting = mutableListOf<(b_2?, String?) -> Unit>()
    /**
     * Stops a second setup from starting while one is still pending. Both setup outcomes clear it.
     */
    private var connecting = false

    /**
     * The builder gets the application context, so the singleton does not keep a passed Activity.
     * The listener routes every purchase update to onUpdated.
     */
    private fun client(ctx: Context): b_2 {
        client?.let { return it }
        val applicationContext = ctx.applicationContext
        val builder = a_2(applicationContext)
        builder.c = PurchasesUpdatedListener { result, purchases ->
            onUpdated(result, purchases)
        }
        builder.a = i1.c_2(1)
        builder.d = true
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.c == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.a == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        // implementarea e aleasa dupa optiunile builder-ului
        val c: c_2 = if (builder.c != null) {
            if (builder.a()) {
                F_2(builder.a, applicationContext, builder.c, builder)
            } else {
                c_2(builder.a, applicationContext, builder.c, builder)
            }
        } else {
            if (builder.a()) {
                F_2(builder.a, applicationContext, builder)
            } else {
                c_2(builder.a, applicationContext, builder)
            }
        }
        client = c
        return c
    }

    // Apeleaza `then` cand conexiunea e pregatita (sau esueaza).
    @Synchronized
    private fun ready(ctx: Context, then: (b_2?, String?) -> Unit) {
        // Runs then immediately when impl.y or impl.w() is true. Otherwise it queues the callback
        // and starts at most one setup.
        val c = client(ctx)
        val impl = c as c_2
        if (impl.y || impl.w()) {
            then(c, null)
            return
        }
        waiting.add(then)
        // A caller arriving during setup only queues its callback. The same onBillingSetupFinished
        // answers it along with the first caller.
        if (connecting) return
        connecting = true
        c.d(object : d_2 {
            override fun onBillingSetupFinished(result: h) {
                // Success means result.a is 0. Each queued callback then gets the client;
                // otherwise it gets null and "setup <a> <c>".
                val ok = result.a == 0
                val pending: List<(b_2?, String?) -> Unit>
                // The queue is snapshotted under the lock but invoked outside it, so callbacks
                // that call ready again do not change the list being iterated.
                synchronized(this@PlayBilling) {
                    connecting = false
                    pending = waiting.toList()
                    waiting.clear()
                }
                pending.forEach {
                    it(if (ok) c else null, if (ok) null else "setup ${result.a} ${result.c}")
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only the flag is reset, so the next ready call that finds no connection starts a
                // new setup.
                synchronized(this@PlayBilling) { connecting = false }
            }
        })
    }

    /**
     * Setup errors reach cb unchanged; otherwise the product query runs on the ready client.
     */
    fun products(ctx: Context, cb: (Any?, String?) -> Unit) =
        ready(ctx) { c, err -> if (c == null) cb(null, err) else queryProducts(c, cb) }

    private fun queryProducts(c: b_2, cb: (Any?, String?) -> Unit) {
        val params = h6.c_2()
        val prodBuilder = n_2()
        prodBuilder.b = product
        // The product is queried with type "subs".
        prodBuilder.c = "subs"
        if (prodBuilder.b == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        val prods = listOf(o_2(prodBuilder))
        if (prods.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val types = HashSet<String>()
        for (prod in prods) {
            if ("play_pass_subs" != prod.b) {
                types.add(prod.b)
            }
        }
        if (types.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        params.v = r_2.r(prods)
        if (params.v == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        c.c(A3.k_2(params)) { res, pdr ->
            val item = pdr.a.firstOrNull()
            // Only the first returned product is used. It is cached for buy before cb runs.
            if (res.a == 0 && item != null) {
                details = item
                // Each entry of item.h becomes one map. For example, an entry whose base.d.a holds
                // two phases yields a phases list of two maps, with micros converted to Double.
                val seen = (item.h ?: emptyList()).map { base ->
                    mapOf(
                        "basePlanId" to base.a,
                        "offerId" to base.b,
                        "phases" to base.d.a.map { ph ->
                            mapOf(
                                "price" to ph.a,
                                "micros" to ph.b.toDouble(),
                                "currency" to ph.c,
                                "period" to ph.d,
                                "cycles" to ph.e,
                            )
                        },
                    )
                }
                cb(seen, null)
            } else {
                // An empty product list with res.a of 0 also ends here.
                cb(null, "produs ${res.a} ${res.c}")
            }
        }
    }

    /**
     * Every returned purchase is described with status "ok", whatever its purchaseState; only the
     * state field tells pending apart.
     */
    fun purchases(ctx: Context, cb: (Any?, String?) -> Unit) =
        ready(ctx) { c, err ->
            if (c == null) {
                cb(null, err)
            } else {
                val listener = PurchasesResponseListener { res, purchases ->
                    if (res.a == 0) {
                        cb(purchases.map { describe(it, "ok") }, null)
                    } else {
                        cb(null, "purchases ${res.a}")
                    }
                }
                val impl = c as c_2
                // cererea ruleaza asincron; daca nu poate fi pornita, raspunde imediat cu eroarea
                if (c_2.f(x_2(impl, listener), 30000L, A.c_2(8, impl, listener), impl.k(), impl.e()) == null) {
                    // The failure is sent through the same listener, so cb gets "purchases <a>"
                    // whenever failure.a is nonzero.
                    val failure = impl.n()
                    impl.z(25, 9, failure)
                    listener.b(failure, v_2.z)
                }
            }
        }

    /**
     * A setup failure is reported as false, and cb(true) comes only when result.a is 0.
     */
    fun acknowledge(ctx: Context, token: String, cb: (Boolean) -> Unit) =
        ready(ctx) { c, _ ->
            if (c == null) {
                cb(false)
            } else {
                if (token == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = x0.h(1, false)
                params.w = token
                c.a(params) { result ->
                    cb(result.a == 0)
                }
            }
        }

    /**
     * Reports null once the flow has launched, or otherwise an error string. It needs the details
     * cached by products.
     */
    fun buy(activity: Activity, basePlan: String, accountId: String, cb: (String?) -> Unit) =
        ready(activity) { c, err ->
            if (c == null) { cb(err); return@ready }
            val d = details
            if (d == null) { cb("fara_produs"); return@ready }
            val cands = (d.h ?: emptyList())
                .filter { it.a == basePlan }
            // preferat: oferta promotionala cu pret 0 (trial)
            var off = cands.firstOrNull {
                it.b != null && it.d.a.firstOrNull()?.b == 0L
            }
            // Fallback order: first the entry for this base plan with no offer id, then any entry
            // for it.
            if (off == null) {
                off = cands.firstOrNull { it.b == null } ?: cands.firstOrNull()
            }
            // No entry in details matches basePlan.
            if (off == null) { cb("fara_plan"); return@ready }
            val paramsBuilder = G5.o_2(4, false)
            paramsBuilder.w = d
            if (d.a() != null) {
                val productToken = d.a().a
                if (productToken != null) {
                    paramsBuilder.x = productToken
                }
            }
            val offerTok = off.c
            if (TextUtils.isEmpty(offerTok)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            paramsBuilder.x = offerTok
            val detailsParams = ArrayList<e_2>(listOf(e_2(paramsBuilder)))
            val empty = detailsParams.isEmpty()
            if (empty) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            for (item in detailsParams) {
                if (item == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
            }
            val flow = f_2()
            // Set from whether the product JSON carries a non-empty packageName.
            flow.a = !empty && !detailsParams[0].a.b.optString("packageName").isEmpty()
            flow.b = accountId
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val noExternalId = TextUtils.isEmpty(null)
            if (hasOldPurchase && !noExternalId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            flow.c = g2.o_2(1)
            flow.e = ArrayList<Any?>()
            flow.d = r_2.r(detailsParams)
            // ready's callback runs on whatever thread setup finished on, so the launch is posted
            // to the activity's UI thread. cb gets null when r.a is 0, otherwise "launch <a> <c>".
            activity.runOnUiThread {
                val r = c.b(activity, flow)
                cb(if (r.a == 0) null else "launch ${r.a} ${r.c}")
            }
        }

    /**
     * Codes map as follows: 0 reports each purchase, "pending" when its purchaseState is 4; 1
     * gives cancel, 7 gives owned, and anything else gives error with code and message. A code of
     * 0 with a null list produces no callback.
     */
    private fun onUpdated(result: h, purchases: List<Purchase>?) {
        val cb = onPurchase ?: return
        when (result.a) {
            0 -> purchases.orEmpty().forEach { p ->
                cb(describe(p, if (p.c.optInt("purchaseState", 1) == 4) "pending" else "ok"))
            }
            1 -> cb(mapOf("status" to "cancel"))
            7 -> cb(
                mapOf("status" to "owned"),
            )
            else -> cb(
                mapOf(
                    "status" to "error",
                    "code" to result.a,
                    "message" to result.c,
                ),
            )
        }
    }

    /**
     * token falls back to purchaseToken. A missing purchaseState defaults to 1, so state is 1
     * unless purchaseState is 4, which gives 2. acknowledged defaults to true and autoRenewing to
     * false.
     */
    private fun describe(p: Purchase, status: String): Map<String, Any?> =
        linkedMapOf(
            "status" to status,
            "token" to p.c.optString("token", p.c.optString("purchaseToken")),
            "product" to run {
                val raw = p.c
                val ids = mutableListOf<String>()
                if (raw.has("productIds")) {
                    val arr = raw.optJSONArray("productIds")
                    (0 until (arr?.length() ?: 0)).forEach { ids.add(arr?.optString(it) ?: "") }
                } else if (raw.has("productId")) {
                    ids.add(raw.optString("productId"))
                }
                // With several productIds, only the first is reported.
                ids.firstOrNull()
            },
            "orderId" to run {
                val n = p.c.optString("orderId")
                // An empty or missing orderId becomes null rather than an empty string.
                if (TextUtils.isEmpty(n)) null else n
            },
            "state" to if (p.c.optInt("purchaseState", 1) == 4) 2 else 1,
            "acknowledged" to p.c.optBoolean("acknowledged", true),
            "autoRenewing" to p.c.optBoolean("autoRenewing", false),
            "json" to p.a,
            "signature" to p.b,
        )
}
