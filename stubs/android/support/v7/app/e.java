// Stand-in for the support library's activity base (shrunk name "e"): hands on to the
// framework's android.app.Activity and its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;

public class e extends Activity {

    /** The fragment manager of this screen. */
    public Fragments f() {
        return new Fragments();
    }

    public class Fragments {
        /** Finds a fragment by its id, as declared in the layout. */
        public Fragment a(int id) {
            return getFragmentManager().findFragmentById(id);
        }
    }
}
