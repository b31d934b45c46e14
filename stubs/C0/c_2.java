// Stand-in for Play Billing's BillingClientImpl (obfuscated C0.c_2), answering from the local BillingStore.
package C0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class c_2 extends b_2 {
    public final PurchasesUpdatedListener listener;
    public boolean y;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "billing");
        t.setDaemon(true);
        return t;
    });
    private volatile int state; // 0 disconnected, 1 connecting, 2 connected

    public c_2(i1.c_2 pending, android.content.Context context, PurchasesUpdatedListener listener, a_2 builder) {
        this.listener = listener;
    }

    public c_2(i1.c_2 pending, android.content.Context context, a_2 builder) {
        this(pending, context, null, builder);
    }

    public boolean w() {
        return state == 2;
    }

    public Handler k() {
        return handler;
    }

    public ExecutorService e() {
        return executor;
    }

    public h n() {
        return state == 2 ? new h(6, "An internal error occurred.") : new h(-1, "Service disconnected.");
    }

    public void z(int reason, int api, h result) {
        com.google.android.gms.internal.play_billing.t_2.h("BillingClient",
                "API " + api + " failed, reason " + reason + ": " + result.a + " " + result.c);
    }

    // Runs the task on the executor; after the timeout an unfinished task is cancelled and reported.
    public static Future<?> f(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    void post(Runnable r) {
        handler.post(r);
    }

    /**
     * In this stub, setup always finishes with code 0 on the next main-looper turn, and
     * onBillingServiceDisconnected is never called. In Play Billing, setup binds to the Play
     * Store's billing service and can report a failure.
     */
    @Override
    public void d(d_2 setup) {
        state = 1;
        post(() -> {
            state = 2;
            setup.onBillingSetupFinished(new h(0, ""));
        });
    }

    @Override
    public void c(A3.k_2 params, m_2.Listener out) {
        if (!w()) {
            h fail = n();
            post(() -> out.a(fail, new m_2.Result(new ArrayList<>())));
            return;
        }
        List<m_2> found = new ArrayList<>();
        for (o_2 p : params.a) {
            m_2 d = BillingStore.product(p.a, p.b);
            if (d != null) found.add(d);
        }
        h res = found.isEmpty() ? new h(4, "Item is unavailable.") : new h(0, "");
        post(() -> out.a(res, new m_2.Result(found)));
    }

    @Override
    public void a(x0.h params, AckListener out) {
        h res = !w() ? n() : BillingStore.acknowledge(params.w) ? new h(0, "") : new h(8, "Item is not owned.");
        post(() -> out.a(res));
    }

    // The store shows no purchase screen: the flow hands over what the store owns for the
    // product, else the user cancels.
    @Override
    public h b(Activity activity, f_2 params) {
        if (!w()) return n();
        BillingStore.launched = params;
        List<Purchase> got = BillingStore.owned(params.d.get(0).a.b.optString("productId"));
        post(() -> {
            if (listener == null) return;
            if (got.isEmpty()) listener.a(new h(1, "User canceled."), null);
            else listener.a(new h(0, ""), got);
        });
        return new h(0, "");
    }
}
