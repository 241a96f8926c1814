package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class DbCookieJar implements CookieJar {
    private static final Type LIST_TYPE = new TypeToken<List<Cookie>>() {
    }.b;
    private static final Gson gson = new GsonBuilder().a();
    private DbProfile profile;
    public EntityStore settings;

    DbCookieJar(WebViewListener service, UserAccount profile) {
        this.profile = (DbProfile) profile;
        ((PortalSettings) service).inject(this);
    }

    /**
     * The lookup matches on profile id, tag "cookie" and name. When no row exists, a new unsaved
     * entry with an empty value is returned.
     */
    private DbCookie findCookie(String url) {
        return (DbCookie) Stream
                .a(((DaoSession) settings).query(
                        DbCookie.class,
                        DBPortalDataDao.Properties.ProfileId.a(profile.getId()),
                        DBPortalDataDao.Properties.Tag.a("cookie"),
                        DBPortalDataDao.Properties.Name.a(url)
                ))
                .c()
                .b(() -> newCookie(url));
    }

    private DbCookie newCookie(String url) {
        DbCookie cookie = new DbCookie();
        DbProfile profile = this.profile;
        synchronized (cookie) {
            cookie.dbProfile = profile;
            cookie.profileId = profile == null ? null : profile.getId();
            cookie.dbProfile__resolvedKey = cookie.profileId;
        }

        cookie.tag = "cookie";
        cookie.name = url;
        cookie.value = "";

        return cookie;
    }

    @Override
    public final void a(HttpUrl url, List<Cookie> cookies) {
        // saveCookie runs once per cookie, and each run stores the whole list, so the stored value
        // always ends up as the full list. An empty list writes nothing.
        Stream.a(cookies).b(cookie -> saveCookie(url, cookies, cookie));
    }

    // Stores the whole cookie list as JSON under "scheme://host"
    private void saveCookie(HttpUrl url, List cookies, Cookie cookie) {
        DbCookie dbCookie = findCookie(url.a + "://" + url.b);
        dbCookie.value = gson.b(cookies);
        settings.save(dbCookie);
    }

    @Override
    public final List<Cookie> a(HttpUrl url) {
        DbCookie dbCookie = findCookie(url.a + "://" + url.b);
        List<Cookie> list = gson.a(dbCookie.getValue(), LIST_TYPE);
        // When parsing returns null, a new empty list is returned instead.
        return list != null ? list : new ArrayList<Cookie>();
    }
}
