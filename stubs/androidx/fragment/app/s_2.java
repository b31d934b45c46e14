// Stand-in for androidx Fragment's FragmentActivity (androidx.fragment.app, obfuscated), only the members this app calls.
package androidx.fragment.app;

import android.app.Activity;

public class s_2 extends Activity {
    public final Controller y = new Controller();

    /** The activity's fragment controller. */
    public static class Controller {
        public boolean stateSaved;

        /** Notes that the fragment state is no longer saved. */
        public void N() {
            stateSaved = false;
        }
    }
}
