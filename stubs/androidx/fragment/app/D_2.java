// Stand-in for androidx's FragmentManager (androidx.fragment.app), only the members this app uses.
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.HashMap;

public class D_2 {
    public final ArrayDeque<A_2> C = new ArrayDeque<>();
    public final c c = new c();

    // The fragment store: fragments by their "who".
    public static class c {
        public final HashMap<String, q_2> a = new HashMap<>();

        public q_2 i(String who) {
            return a.get(who);
        }
    }
}
