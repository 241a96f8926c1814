package unnamed;

import android.R;
import android.app.Activity;
import android.widget.ArrayAdapter;

/** The channel drawer's list: one line of text per channel. */
public class ChannelAdapter extends ArrayAdapter<String> {
    public ChannelAdapter(Activity activity) {
        super(activity, R.layout.simple_list_item_1);
    }
}
