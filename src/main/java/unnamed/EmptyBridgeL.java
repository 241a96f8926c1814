package unnamed;

public class EmptyBridgeL extends BaseBridge {
    public EmptyBridgeL(WebView2 webView) {
        super(webView);
    }
}
