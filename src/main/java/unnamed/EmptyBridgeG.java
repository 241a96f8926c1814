package unnamed;

public class EmptyBridgeG extends BaseBridge {
    public EmptyBridgeG(WebView2 webView) {
        super(webView);
    }
}
