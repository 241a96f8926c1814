/*
 * Wraps the web view in a bridge that adds no members of its own.
 */
package unnamed;

public class EmptyBridgeM extends BaseBridge {
    public EmptyBridgeM(ManagedWebView webView) {
        super(webView);
    }
}
