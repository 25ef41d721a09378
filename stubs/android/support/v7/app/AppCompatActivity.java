// Stand-in for the support library's activity base: hands on to the framework's
// android.app.Activity and its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
