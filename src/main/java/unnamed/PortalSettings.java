package unnamed;

/** A per-portal component: gives DbCookieJar its database. */
public interface PortalSettings {
    void inject(DbCookieJar jar);
}
