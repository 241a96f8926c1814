package unnamed;

/** The page state of a portal web view (WebView2.getPageState); none is kept. */
public interface ModelClass {
}
