/*
 * Persists OkHttp cookies per profile in the entity store, one DbCookie row tagged "cookie" per
 * scheme-and-host pair, whose value holds a cookie list as JSON. Saving and loading both go
 * through findCookie, which reuses the stored row or builds an unsaved one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import com.annimon.stream.Stream;

public final class DbCookieJar implements CookieJar {
    private static final Type LIST_TYPE = new TypeToken<List<Cookie>>() {
    }.getType();
    private static final Gson gson = new GsonBuilder().create();
    private DbProfile profile;
    /**
     * Not assigned in this class. The constructor hands the jar to the service's inject method,
     * and findCookie and saveCookie dereference this field, so it must be set before the first
     * request.
     */
    public EntityStore settings;

    DbCookieJar(WebViewListener service, UserAccount profile) {
        this.profile = (DbProfile) profile;
        ((PortalSettings) service).inject(this);
    }

    /**
     * Matches on profile id, tag and name together. When several rows match, the first one
     * returned wins; when none match, a new row from newCookie is returned without being saved.
     */
    private DbCookie findCookie(String url) {
        return (DbCookie) Stream
                .of(settings.queryWhere(
                        DbCookie.class,
                        DBPortalDataDao.Properties.ProfileId.eq(profile.getId()),
                        DBPortalDataDao.Properties.Tag.eq("cookie"),
                        DBPortalDataDao.Properties.Name.eq(url)
                ))
                .findFirst()
                .orElseGet(() -> newCookie(url));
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
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Each cookie triggers a save of the whole list under the same key, so the row ends up
        // holding the full list; an empty list saves nothing.
        Stream.of(cookies).forEach(cookie -> saveCookie(url, cookies, cookie));
    }

    // Stores the whole cookie list as JSON under "scheme://host"
    private void saveCookie(HttpUrl url, List cookies, Cookie cookie) {
        DbCookie dbCookie = findCookie(url.scheme() + "://" + url.host());
        dbCookie.value = gson.toJson(cookies);
        settings.save(dbCookie);
    }

    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        // The key uses scheme and host only, so port and path are ignored, and http and https of
        // one host keep separate lists.
        DbCookie dbCookie = findCookie(url.scheme() + "://" + url.host());
        List<Cookie> list = gson.fromJson(dbCookie.getValue(), LIST_TYPE);
        // The stored list is returned as is; when parsing yields null, a fresh empty list stands
        // in.
        return list != null ? list : new ArrayList<Cookie>();
    }
}
