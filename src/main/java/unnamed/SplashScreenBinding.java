/*
 * Inflates the splash_screen layout and ties its progress view to a presenter. setPresenter
 * subscribes to loading, showing the view on true and hiding it on false, and unbind disposes that
 * subscription.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovia.stbemu.R;

/** The views of layout splash_screen (SplashScreenFragment); its progress view shows the presenter's loading. */
public final class SplashScreenBinding {
    public final View root;
    private final View progress;
    private SplashPresenter presenter;
    private Disposable loadingLink;

    private SplashScreenBinding(View root) {
        this.root = root;
        progress = root.findViewById(R.id.progress);
    }

    public static SplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With false, the parent only supplies layout parameters; root is not attached to it here.
        return new SplashScreenBinding(inflater.inflate(R.layout.splash_screen, parent, false));
    }

    public void setPresenter(SplashPresenter presenter) {
        this.presenter = presenter;
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
        // loading ends.
        loadingLink = presenter.loading.subscribe(loading -> progress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE));
    }

    public SplashPresenter getPresenter() {
        return presenter;
    }

    public void unbind() {
        // Needs setPresenter to have run first, as loadingLink is null until then.
        loadingLink.dispose();
    }
}
