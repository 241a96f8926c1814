package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvovia.stbemu.R;

/** The views of layout about (AboutFragment). */
public final class AboutBinding {
    public final View root;
    public final TextView copyrightText;
    public final TextView summaryText;

    private AboutBinding(View root) {
        this.root = root;
        copyrightText = root.findViewById(R.id.copyright_text);
        summaryText = root.findViewById(R.id.summary_text);
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller adds root to its parent itself.
        return new AboutBinding(inflater.inflate(R.layout.about, parent, false));
    }
}
