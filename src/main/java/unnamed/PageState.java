package unnamed;

/** The page state of a portal web view (ManagedWebView.getPageState); none is kept. */
public interface PageState {
}
