package unnamed;

/** What a per-portal component is built for (DbCookieJar takes it as its PortalSettings). */
public interface WebViewListener {
}
