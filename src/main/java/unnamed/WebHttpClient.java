package unnamed;

/** The client that loads a portal web view's pages (its WebViewClient). */
public interface WebHttpClient {
}
