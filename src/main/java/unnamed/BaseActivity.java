package unnamed;

import android.app.Activity;

/** Base of the app's activities, on the framework's Activity. */
public class BaseActivity extends Activity {
}
