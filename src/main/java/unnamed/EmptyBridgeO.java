/*
 * Wraps the web view in a bridge that adds no members of its own.
 */
package unnamed;

public class EmptyBridgeO extends BaseBridge {
    public EmptyBridgeO(ManagedWebView webView) {
        super(webView);
    }
}
