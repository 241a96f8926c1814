package unnamed;

import io.reactivex.subjects.PublishSubject;
import android.os.Handler;
import android.os.Looper;

/** The splash screen's state: loading, which its progress view shows, and how long that lasts. */
public final class SplashPresenter {
    public final PublishSubject<Boolean> loading = PublishSubject.create();

    /** Loading for the given seconds, then no longer. */
    public void start(int seconds) {
        loading.onNext(true);
        new Handler(Looper.getMainLooper()).postDelayed(() -> loading.onNext(false), seconds * 1000L);
    }
}
