/*
 * Wraps the web view in a bridge that adds no members of its own.
 */
package unnamed;

public class EmptyBridgeK extends BaseBridge {
    public EmptyBridgeK(ManagedWebView webView) {
        super(webView);
    }
}
