/*
 * Extends web view management with key-map presentation and a replaceable listener for general
 * events.
 */
package unnamed;

public interface ExtendedWebViewManager extends WebViewManager, KeymapPresenter {
    void setListener(Listener generalEventsManager);

    Listener getListener();
}
