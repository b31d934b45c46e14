// Stand-in for Play Billing's internal ImmutableList (play_billing.r_2), only the members this app calls.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class r_2 {
    public static <E> List<E> r(Collection<E> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
