/*
 * Robolectric tests of the billing functions of the "AppInfo" module, run against the Play Billing
 * stubs, which answer from billing-store.json and from purchases a test puts in
 * BillingStore.owned. Each test resets PlayBilling's static fields and the store, then builds
 * MainActivity. It drives the module with call(), which pumps the main looper until the promise
 * settles, because replies come from a billing thread by way of the main handler. Purchase updates
 * arrive as module events, read through events, not as promise values.
 */
package ro.miledex.pdfreader.info

import C0.BillingStore
import C0.c_2
import C0.h
import android.os.Looper
import appbase.ReactAppHost
import com.android.billingclient.api.Purchase
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.vtmx.apps.MainActivity

@RunWith(RobolectricTestRunner::class)
class BillingTest {
  /**
   * done is needed because null is a valid resolved value, so value alone cannot show that the
   * call has settled.
   */
  private class P : Promise {
    var value: Any? = null
    var done = false
    override fun resolve(value: Any?) { this.value = value; done = true }
    override fun reject(code: String, message: String?, cause: Throwable?) { value = "$code $message"; done = true }
  }

  private lateinit var module: Module
  private val events get() = module.appContext.events.map { it.second }
  private fun field(name: String) = PlayBilling::class.java.getDeclaredField(name).apply { isAccessible = true }

  @Before fun start() {
    // PlayBilling is a process-wide object: drop the previous test's client and products.
    field("client").set(null, null)
    // Without cached details, billingBuy rejects with "BILLING fara_produs" until billingProducts
    // runs, as buyOfferChoice checks.
    field("details").set(null, null)
    field("connecting").setBoolean(null, false)
    BillingStore.owned.clear()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    module = (activity.application as ReactAppHost).reactHost.module("AppInfo")
  }

  // A JS call; runs the main looper (and waits for the billing thread) until it settles.
  private fun call(name: String, vararg args: Any?): Any? {
    val p = P()
    module.callAsyncFunction(name, p, *args)
    var n = 0
    // The loop runs at most 400 rounds of 5 ms, about 2 s. The sleep gives the billing thread time
    // to post its reply, and a promise that never settles returns its last value.
    while (!p.done && n++ < 400) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    shadowOf(Looper.getMainLooper()).idle()
    return p.value
  }

  private fun own(json: String) = BillingStore.owned.add(Purchase(json, "sig"))

  @Test fun billingProducts() {
    val offers = call("billingProducts", "premium") as List<*>
    // The offers of "premium" come in billing-store.json order. The "trial" offer of "lunar" has a
    // free 7-day phase and then 14.99 RON a month, which is 14,990,000 micros, read back as the
    // Double 1.499E7.
    assertEquals(listOf("lunar" to null, "lunar" to "trial", "anual" to null),
      offers.map { (it as Map<*, *>).let { o -> o["basePlanId"] to o["offerId"] } })
    assertEquals(listOf(mapOf("price" to "Free", "micros" to 0.0, "currency" to "RON", "period" to "P7D", "cycles" to 1),
      mapOf("price" to "RON 14.99", "micros" to 1.499E7, "currency" to "RON", "period" to "P1M", "cycles" to 0)),
      (offers[1] as Map<*, *>)["phases"])
    // The stub answers an unknown product with code 4, which the module rejects as "BILLING
    // produs" followed by the code and message.
    assertEquals("BILLING produs 4 Item is unavailable.", call("billingProducts", "gold"))
  }

  @Test fun billingBuy() {
    call("billingProducts", "premium")
    // JS's first argument is matched as the base plan, its second goes out as the account id.
    assertEquals(true, call("billingBuy", "lunar", "acct-1"))
    // Nothing for premium is owned, so the stub's flow reports a cancel as an event, while the
    // promise has already resolved true.
    assertEquals(listOf(mapOf("status" to "cancel")), events)
    // "lunar" picked the token of its trial offer, not that of the plain base plan.
    assertEquals("tok-lunar-trial" to "acct-1", BillingStore.launched.let { it.d[0].b to it.b })
  }

  @Test fun buyOfferChoice() {
    assertEquals("BILLING fara_produs", call("billingBuy", "lunar", "a"))
    call("billingProducts", "premium")
    assertEquals(true, call("billingBuy", "anual", "a"))
    assertEquals("tok-anual", BillingStore.launched.d[0].b)
    assertEquals("BILLING fara_plan", call("billingBuy", "saptamanal", "a"))
  }

  @Test fun purchaseUpdates() {
    own("""{"productIds":["premium"],"purchaseToken":"t1","purchaseState":1,"orderId":"GPA.1","acknowledged":false}""")
    own("""{"productId":"premium","token":"t2","purchaseState":4,"orderId":""}""")
    call("billingProducts", "premium")
    call("billingBuy", "lunar", "a")
    val listener = (field("client").get(null) as c_2).listener
    // Calls the listener that the module gave the client, as Play Billing would on an update: code
    // 7 is expected to come out as "owned", and code 6 as an error event with its code and
    // message.
    listener.a(h(7, ""), null)
    listener.a(h(6, "boom"), null)
    assertEquals(listOf("ok", "pending", "owned", "error"), events.map { (it as Map<*, *>)["status"] })
    // For the second purchase, "productId" supplies the product, the empty orderId gives null,
    // purchaseState 4 gives state 2 and the missing acknowledged flag gives true.
    assertEquals(listOf("premium", null, 2, true, false), (events[1] as Map<*, *>).let { e ->
      listOf(e["product"], e["orderId"], e["state"], e["acknowledged"], e["autoRenewing"]) })
    assertEquals(mapOf("status" to "error", "code" to 6, "message" to "boom"), events[3])
  }

  @Test fun billingPurchases() {
    assertEquals(emptyList<Any>(), call("billingPurchases"))
    val json = """{"productIds":["premium"],"purchaseToken":"t1","purchaseState":4,"orderId":"GPA.1","autoRenewing":true}"""
    own(json)
    // A missing acknowledged flag reads as true and purchaseState 4 as state 2; json and signature
    // come back unchanged.
    assertEquals(listOf(mapOf("status" to "ok", "token" to "t1", "product" to "premium", "orderId" to "GPA.1",
      "state" to 2, "acknowledged" to true, "autoRenewing" to true, "json" to json, "signature" to "sig")),
      call("billingPurchases"))
  }

  @Test fun billingAcknowledge() {
    assertEquals(false, call("billingAcknowledge", "t1"))
    own("""{"productId":"premium","purchaseToken":"t1","acknowledged":false}""")
    assertEquals(true, call("billingAcknowledge", "t1"))
    // The stub sets "acknowledged" in the stored purchase JSON, so later queries see it.
    assertEquals(true, ((call("billingPurchases") as List<*>)[0] as Map<*, *>)["acknowledged"])
  }
}
