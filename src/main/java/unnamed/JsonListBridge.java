/*
 * Gives JavaScript a list getter whose answer is always the empty JSON array.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class JsonListBridge extends BaseBridge{

    public JsonListBridge(ManagedWebView webView){
        super(webView);
    }

    @JavascriptInterface
    public String GETTER_JSON_list(){
        return "[]";
    }

}
