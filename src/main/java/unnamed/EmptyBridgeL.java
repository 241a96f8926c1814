/*
 * Wraps the web view in a bridge that adds no members of its own.
 */
package unnamed;

public class EmptyBridgeL extends BaseBridge {
    public EmptyBridgeL(ManagedWebView webView) {
        super(webView);
    }
}
