package unnamed;

/** Holds the stored key mappings that the page's key path sends (ExtendedWebViewManager). */
public interface KeymapPresenter {
    /** Reads the stored mappings again, after one was saved or deleted. */
    void refresh();
}
