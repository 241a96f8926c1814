package unnamed;

public class EmptyBridgeK extends BaseBridge {
    public EmptyBridgeK(WebView2 webView) {
        super(webView);
    }
}
