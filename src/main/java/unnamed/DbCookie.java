package unnamed;

/**
 * One value kept for a profile (table of DBPortalDataDao): cookies under tag "cookie", the portal's
 * stores (ProfileDataStore) under their own tags.
 */
public class DbCookie extends BaseEntity {

    public Long id;
    public Long profileId;
    public String tag;
    public String name;
    public String value;

    /** To-one cache of the owning profile, set by DbCookieJar. */
    public DbProfile dbProfile;
    public transient Long dbProfile__resolvedKey;

    @Override
    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
