/*
 * Adds network queries for page JavaScript on top of StbJsBridge. Gateway and DNS addresses are
 * read from the DHCP info of dhcpProvider and formatted as text, the update URL comes from the
 * config, and the PPPoE, keyboard-button and window calls are fixed stubs.
 */
package unnamed;

import android.net.DhcpInfo;
import android.webkit.JavascriptInterface;

public class NetworkJsInterface extends StbJsBridge {
    public NetworkJsInterface(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void EnableVKButton(boolean value) {
    }

    @JavascriptInterface
    public String GetDefaultUpdateUrl() {
        // The cast expects the update_url entry to be a String or absent.
        return (String) getConfig().get("update_url");
    }

    @JavascriptInterface
    public String GetNetworkGateways() {
        return AndroidUtils.formatIpAddress(dhcpProvider.getDhcpInfo().gateway);
    }

    @JavascriptInterface
    public String GetNetworkNameServers() {
        DhcpInfo dhcpInfo = dhcpProvider.getDhcpInfo();
        // Always two entries joined by CRLF, whatever dns2 holds.
        return AndroidUtils.formatIpAddress(dhcpInfo.dns1) + "\r\n" + AndroidUtils.formatIpAddress(dhcpInfo.dns2);
    }

    @JavascriptInterface
    public String GetPppoeIp() {
        return "";
    }

    @JavascriptInterface
    public void CloseWebWindow() {
    }

    @JavascriptInterface
    public boolean GetPppoeLinkStatus() {
        // Boolean.FALSE is auto-unboxed to false.
        return Boolean.FALSE;
    }
}
