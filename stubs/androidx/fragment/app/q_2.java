// Stand-in for androidx's Fragment (androidx.fragment.app), only the members this app uses.
package androidx.fragment.app;

import android.content.Intent;

public class q_2 {
    public void p(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
