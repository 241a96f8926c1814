package unnamed;

public class EmptyBridgeJ extends BaseBridge {
    public EmptyBridgeJ(WebView2 webView) {
        super(webView);
    }
}
