package unnamed;

public class EmptyBridgeM extends BaseBridge {
    public EmptyBridgeM(WebView2 webView) {
        super(webView);
    }
}
