package unnamed;

public class EmptyBridgeO extends BaseBridge {
    public EmptyBridgeO(WebView2 webView) {
        super(webView);
    }
}
