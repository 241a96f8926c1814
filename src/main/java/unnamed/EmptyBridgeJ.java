/*
 * Wraps the web view in a bridge that adds no members of its own.
 */
package unnamed;

public class EmptyBridgeJ extends BaseBridge {
    public EmptyBridgeJ(ManagedWebView webView) {
        super(webView);
    }
}
