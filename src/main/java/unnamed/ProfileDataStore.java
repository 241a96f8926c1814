/*
 * Persists string settings for the current profile in the DbCookie table, with each row scoped by
 * profile id, a fixed tag and a name, and offers typed getters and setters over them. Reads go
 * through load, which tries a stored row first, then an in-memory raw value from putRaw, then a
 * supplier from putLazy or putLazyWithListener, and gives "" when none exists. Writes go through
 * store, which upserts the row unless a listener is registered for the name and no raw value is
 * set, and then hands the value to that listener. Typed accessors convert with String.valueOf on
 * the way in and with Boolean.valueOf or Integer.valueOf on the way out.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import org.greenrobot.greendao.query.QueryBuilder;

final class ProfileDataStore implements ProfileStore {
    /**
     * Fallback values from putRaw, which load reads only when no row exists. store also checks
     * this map to decide whether a name handled by a listener still gets a row.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * Per-name suppliers, called on every load that finds neither a row nor a raw value.
     */
    private final Map<String, Supplier<String>> lazySuppliers = new HashMap<>();
    /**
     * Per-name callbacks that store hands each written value to. A name present here skips the
     * database write unless values also holds it.
     */
    private final Map<String, Consumer<String>> lazyListeners = new HashMap<>();

    /**
     * profile.currentProfile is read at each query rather than captured here, so the store follows
     * whichever profile is current at call time.
     */
    private final Profile profile;
    /**
     * Second part of every row's scope, so stores built with different tags share the table
     * without seeing each other's names.
     */
    private final String tag;


    ProfileDataStore(final Profile profile, final String tag) {
        this.profile = profile;
        this.tag = tag;
    }

    @Override
    public final String getString(String key) {
        return load(key);
    }

    @Override
    public final Boolean getBoolean(String key) {
        // Boolean.valueOf is true only for "true" in any letter case. A missing key loads as ""
        // and so reads as false.
        return Boolean.valueOf(load(key));
    }

    @Override
    public final Integer getInt(String key) {
        // A missing key loads as "", which Integer.valueOf rejects, so the result is 0. For
        // example "42" gives 42, while "4x" also gives 0.
        try {
            return Integer.valueOf(load(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final Boolean requireBoolean(String key) {
        // Raises no error for an absent key: a missing key yields false, exactly as getBoolean
        // does.
        return getBoolean(key);
    }

    @Override
    public final Integer requireInteger(String key) {
        // Raises no error for an absent key: a missing or non-numeric value yields 0.
        return getInt(key);
    }

    @Override
    public final boolean putString(String key, String value) {
        return store(key, value);
    }

    @Override
    public final boolean putInt(String key, Integer value) {
        // A null Integer is stored as the text "null", which getInt later turns into 0.
        return store(key, String.valueOf(value));
    }

    @Override
    public final boolean putBoolean(String key, Boolean value) {
        return store(key, String.valueOf(value));
    }

    @Override
    public final boolean clear() {
        // Deletes every row of the current profile and tag and always reports true. Raw values and
        // suppliers stay in memory, so later loads can still return them.
        List<DbCookie> cookies =
                profile.database.query(DbCookie.class)
                        .get()
                        .where(
                                DBPortalDataDao.Properties.ProfileId.eq(profile.currentProfile.getId()),
                                DBPortalDataDao.Properties.Tag.eq(tag))
                        .list();
        profile.database.deleteAll(cookies);

        return true;
    }

    @Override
    public final boolean remove(String name) {
        // Looks up the single row for the name and deletes it if found. It returns true whether or
        // not a row existed and leaves any raw or lazy value for the name in place.
        DbCookie c =
                profile.database.query(DbCookie.class)
                        .get()
                        .where(
                                DBPortalDataDao.Properties.ProfileId.eq(profile.currentProfile.getId()),
                                DBPortalDataDao.Properties.Tag.eq(tag),
                                DBPortalDataDao.Properties.Name.eq(name))
                        .unique();
        if (c != null) {
            profile.database.delete(c);
        }

        return true;
    }

    /**
     * Restricts a query to the row keyed by the current profile id, the tag and the name. store
     * uses this filter, and load applies the same conditions through applyFilter.
     */
    private QueryBuilder<DbCookie> applyNameFilter(String name, QueryBuilder<DbCookie> qb) {
        return qb.where(
                DBPortalDataDao.Properties.ProfileId.eq(profile.currentProfile.getId()),
                DBPortalDataDao.Properties.Tag.eq(tag),
                DBPortalDataDao.Properties.Name.eq(name));
    }

    private boolean store(String name, String value) {
        Object[] os = {profile.currentProfile.getId(), tag, name, value};

        // Looked up first because its presence decides both whether the row is written and whether
        // a listener is notified.
        Optional<Consumer<String>> listener = Optional.ofNullable(lazyListeners.get(name));
        boolean saved = true;

        // Values handled by a listener are persisted only when a raw value is set as well
        if (Optional.ofNullable(values.get(name)).isPresent()
                || !listener.isPresent()) {

            try {
                // Upsert: reuses the unique matching row if there is one, otherwise starts a new
                // row whose scope fields newCookie fills in.
                Optional<DbCookie> cookie = profile.database.query(DbCookie.class)
                        .map((Function<QueryBuilder<DbCookie>, QueryBuilder<DbCookie>>) qb -> {
                            return applyNameFilter(name, qb);
                        })
                        .map(
                                (Function<QueryBuilder<DbCookie>, DbCookie>) QueryBuilder::unique);
                DbCookie c = cookie.isPresent() ? cookie.get()
                        : newCookie(name);
                // String.valueOf turns a null value into the text "null".
                c.value = String.valueOf(value);
                profile.database.save(c);
            } catch (IllegalArgumentException e) {
                Logger.error(e);
                saved = false;
            }
        }

        // Runs even when the row was skipped or the save failed, so the listener sees every value
        // written under its name.
        listener
                .ifPresent(l -> {
                    notifyListener(value, l);
                });

        return saved;
    }

    private static void notifyListener(String value, Consumer<String> l) {
        l.accept(value);
    }

    /**
     * Sets only the scope fields; store fills in the value before saving.
     */
    private DbCookie newCookie(String name) {
        DbCookie c = new DbCookie();
        c.profileId = profile.currentProfile.getId();
        c.tag = tag;
        c.name = name;
        return c;
    }

    private String load(String key) {
        // A null key never reaches the query and reads as "", the same as a missing key.
        if (null == key) {
            return "";
        }

        Optional<DbCookie> c;
        try {
            c = profile.database
                    .query(DbCookie.class)
                    .map((Function<QueryBuilder<DbCookie>, QueryBuilder<DbCookie>>) qb -> {
                        return applyFilter(key, qb);
                    })
                    .map((Function<QueryBuilder<DbCookie>, DbCookie>) QueryBuilder::unique);
        } catch (IllegalArgumentException e) {
            Logger.warn("Cannot log data for profile: %s, tag: %s, name: %s",
                    profile.currentProfile.getId(),
                    tag,
                    key
            );
            return "";
        }

        // Lookup order is stored row, then raw value, then supplier. For example, after
        // putLazy("k", () -> 5) with no row and no raw entry, load("k") returns "5".
        Optional<String> value = c.map((Function<DbCookie, String>) DbCookie::getValue);
        if (!value.isPresent()) {
            value = Optional.ofNullable(values.get(key));
        }
        if (!value.isPresent()) {
            value = Optional.ofNullable(lazySuppliers.get(key))
                .map((Function<Supplier<String>, String>) Supplier::get);
        }

        if (value.isPresent()) {
            Object[] os = {profile.currentProfile.getId(), tag, key, value.get()};
            return value.get();
        } else {
            // Absence is logged and returned as "", the same result the caller gets for an empty
            // stored value.
            Logger.warn("load[%s](%s:%s) -> doesn't exist",
                profile.currentProfile.getId(),
                tag,
                key
            );
            return "";
        }
    }

    private QueryBuilder<DbCookie> applyFilter(String key, QueryBuilder<DbCookie> qb) {
        return qb
                .where(
                        DBPortalDataDao.Properties.ProfileId.eq(profile.currentProfile.getId()),
                        DBPortalDataDao.Properties.Tag.eq(tag),
                        DBPortalDataDao.Properties.Name.eq(key));
    }

    /**
     * Affects reads only when no row exists, and it makes store persist rows for names that also
     * have a listener. value must be non-null because toString is called on it.
     */
    public final <T> void putRaw(String name, T value) {
        values.put(name, value.toString());
    }

    private static String resolveSupplier(Supplier<?> value) {
        return String.valueOf(value.get());
    }

    /**
     * Wraps the supplier so its result is converted to text with String.valueOf on each read, not
     * once at registration.
     */
    public final <T> void putLazy(String name, Supplier<T> value) {
        lazySuppliers.put(name, () -> {
            return resolveSupplier(value);
        });
    }

    /**
     * Registering a listener makes store skip the database for this name unless putRaw also set a
     * value; meanwhile the supplier answers reads.
     */
    public final void putLazyWithListener(String name, Supplier<String> value, Consumer<String> l) {
        lazySuppliers.put(name, value);
        lazyListeners.put(name, l);
    }

    @Override
    public final String requireString(String key) {
        return load(key);
    }


    @Override
    public final Collection values() {
        // Returns the values of the stored rows for the current profile and tag only; raw and lazy
        // fallbacks are not included.
        List<DbCookie> cookies =
                profile.database.query(DbCookie.class)
                        .get()
                        .where(
                                DBPortalDataDao.Properties.ProfileId.eq(profile.currentProfile.getId()),
                                DBPortalDataDao.Properties.Tag.eq(tag))
                        .list();

        Collection<String> items = Stream.of(cookies)
                .map((Function<DbCookie, String>) DbCookie::getValue)
                .toList();
        return items;
    }

    /** The names stored under this tag for the profile, oldest first (LocalStorageBridge.key). */
    public final List<String> keys() {
        // Like values(), lists only names that have a stored row, not names known only through raw
        // or lazy entries.
        List<DbCookie> cookies = profile.database.query(DbCookie.class).get()
                .where(DBPortalDataDao.Properties.ProfileId.eq(profile.currentProfile.getId()),
                        DBPortalDataDao.Properties.Tag.eq(tag)).list();
        return Stream.of(cookies).map((Function<DbCookie, String>) c -> c.name).toList();
    }
}
