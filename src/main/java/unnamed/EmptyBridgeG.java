/*
 * Wraps the web view in a bridge that adds no members of its own.
 */
package unnamed;

public class EmptyBridgeG extends BaseBridge {
    public EmptyBridgeG(ManagedWebView webView) {
        super(webView);
    }
}
