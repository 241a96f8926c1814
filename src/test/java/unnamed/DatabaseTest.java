/*
 * Exercises the app's greenDAO storage under Robolectric: account-store profiles and settings,
 * remote-control key queries, update news relations, per-channel player rows, and per-profile
 * portal key/value data. Most tests write rows through one AppPreferences, then call clearAll,
 * directly or through reopen, so the reads that follow come from the database and not from objects
 * the test still holds. The session's database is closed after every test. The upgrade helper is
 * checked to leave no profile rows, after which the account store can create one again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;

import org.greenrobot.greendao.DaoException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own AppPreferences over
     * the Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences db = new AppPreferences(context);

    @After
    public void close() {
        // Runs after every test and closes the database behind the session that this instance's
        // AppPreferences opened.
        db.session.getDatabase().close();
    }

    /** A new store over a session that forgot its entities, so that reads come from the file. */
    private AccountStore reopen() {
        // The session is cleared before the store is built, so the new store's first getUser or
        // getPreferences reads the saved row instead of returning the object the test changed.
        db.clearAll();
        return new AccountStore(context, db);
    }

    @Test
    public void activeProfileKeepsItsPortalUrl() {
        // getUser on a fresh store yields a profile that already has an id, since getId is used
        // right after the save.
        AccountStore store = new AccountStore(context, db);
        DbProfile profile = store.getUser();
        profile.setPortalUrl("http://127.0.0.1:8080/c/");
        // This flag is set on the public field rather than through a setter, yet db.save still
        // persists it.
        profile.external_player_send_key_event = true;
        db.save(profile);

        DbProfile read = reopen().getUser();
        assertEquals(profile.getId(), read.getId());
        assertEquals("http://127.0.0.1:8080/c/", read.getPortalUrl());
        assertTrue(read.external_player_send_key_event);
        // One profile row after save and reopen shows that the reopened store found the existing
        // row instead of adding a second one.
        assertEquals(1, db.findAll(DbProfile.class).size());
    }

    @Test
    public void settingsNameTheActiveProfile() {
        AccountStore store = new AccountStore(context, db);
        // Called only for its effect: the first profile now exists and the store keeps it.
        store.getUser();
        DbProfile second = new DbProfile();
        second.portal_url = "http://second/";
        // insert assigns the id that the settings row is pointed at on the next line.
        db.insert(second);
        store.getPreferences().setProfileId(second.getId());
        db.save(store.getPreferences());

        AccountStore other = reopen();
        assertEquals("http://second/", other.getUser().getPortalUrl());
        // Before clear the store keeps the profile it read; after it, it follows the settings.
        assertEquals("", store.getUser().getPortalUrl());
        // clear drops the profile this store kept, so the next getUser looks the profile up again
        // through the settings' profile id.
        store.clear();
        assertEquals("http://second/", store.getUser().getPortalUrl());
    }

    @Test
    public void settingsAreCreatedWithDefaultsAndReadBack() {
        AppSettingsEntity settings = new AccountStore(context, db).getPreferences();
        // A newly created settings row starts with first start true, picture-in-picture on pause
        // false and keyboard type 0.
        assertTrue(settings.getFirstStart());
        assertFalse(settings.isPipModeOnPause());
        assertEquals(Integer.valueOf(0), settings.getKeyboardType());
        settings.setFirstStart(false);
        settings.setNetworkEnableCache(true);
        settings.setNetworkCacheSize(50);
        // Set on the field but read back through getRcPassword, so the field and the getter use
        // the same column.
        settings.rc_password = "secret";
        db.save(settings);

        AppSettingsEntity read = reopen().getPreferences();
        assertFalse(read.getFirstStart());
        assertTrue(read.getNetworkEnableCache());
        assertEquals(Integer.valueOf(50), read.getNetworkCacheSize());
        assertEquals("secret", read.getRcPassword());
        // A single settings row after the reopen: the second store adopts the saved row rather
        // than inserting defaults.
        assertEquals(1, db.findAll(AppSettingsEntity.class).size());

        // getSettings comes from another reopened store and returns the update settings, which
        // start with a last-check time of 0 and an empty install-days string.
        UpdateSettingsEntity update = reopen().getSettings();
        assertEquals(Long.valueOf(0), update.getLastCheckTimestamp());
        assertEquals("", update.getDaysToInstall());
    }

    @Test
    public void settingsRowWithEmptyColumnsReadsAsUnset() {
        // a row saved before its columns were filled, as an older version leaves it
        db.insert(new AppSettingsEntity());
        // The reopened store adopts the bare row instead of filling in defaults, so getFirstStart
        // is a null Boolean while isPipModeOnPause still answers false for its unset column.
        AppSettingsEntity read = reopen().getPreferences();
        assertNull(read.getFirstStart());
        assertFalse(read.isPipModeOnPause());
    }

    @Test
    public void longPressKeyIsFoundByItsQuery() {
        RemoteControlEntity rc = new RemoteControlEntity();
        rc.name = "Remote";
        db.insert(rc);
        // Both keys use code 23 on the same remote; the queries below show that the fourth and
        // fifth arguments are the long-press and default flags.
        db.save(new RemoteControlKey(null, 23, "BTN_OK", false, true, rc.getId()));
        RemoteControlKey longPress = new RemoteControlKey(null, 23, "BTN_MENU", true, false, rc.getId());
        db.save(longPress);

        assertEquals(rc.getId(), db.findFirst(RemoteControlEntity.class, DBRemoteControlDao.Properties.Name.eq("Remote")).getId());
        // Every condition must hold: the long-press query for BTN_OK below finds nothing, although
        // one condition alone would match a row.
        RemoteControlKey found = db.findFirst(RemoteControlKey.class,
                DBRcKeyDao.Properties.RemoteControlId.eq(rc.getId()),
                DBRcKeyDao.Properties.Is_long_press.eq(true),
                DBRcKeyDao.Properties.Action.eq("BTN_MENU"));
        assertEquals(longPress.getId(), found.getId());
        assertNull(db.findFirst(RemoteControlKey.class, DBRcKeyDao.Properties.Is_long_press.eq(true),
                DBRcKeyDao.Properties.Action.eq("BTN_OK")));
        // queryWhere returns every matching row, here both keys of the remote, while findFirst
        // returns one row or null.
        assertEquals(2, db.queryWhere(RemoteControlKey.class, DBRcKeyDao.Properties.RemoteControlId.eq(rc.getId())).size());
        List<RemoteControlKey> notDefault = db.queryWhere(RemoteControlKey.class,
                DBRcKeyDao.Properties.RemoteControlId.eq(rc.getId()), DBRcKeyDao.Properties.Is_default.eq(false));
        assertEquals(1, notDefault.size());
        assertTrue(notDefault.get(0).is_long_press);

        db.deleteById(RemoteControlKey.class, longPress.getId());
        // Clearing after the delete keeps findById from being answered out of the session, so the
        // null shows the row has left the table.
        db.clearAll();
        assertNull(db.findById(RemoteControlKey.class, longPress.getId()));
    }

    @Test
    public void newsOfAnUpdateAreReadByItsQuery() {
        UpdateEntity update = new UpdateEntity(null, 2, "2.0", "abc", 10, "main", "all", false, 1L);
        // A second update with its own news row checks that getNews filters by update id.
        UpdateEntity other = new UpdateEntity(null, 3, "3.0", "def", 10, "main", "all", false, 2L);
        db.insert(update);
        db.insert(other);
        db.insert(new UpdateNewsEntity(null, "en", "first", update.getId()));
        db.insert(new UpdateNewsEntity(null, "en", "other", other.getId()));
        db.insert(new UpdateNewsEntity(null, "ru", "second", update.getId()));

        // With the session cleared, read is a new object, and its news is loaded from the table on
        // first access.
        db.clearAll();
        UpdateEntity read = db.findById(UpdateEntity.class, update.getId());
        List<UpdateNewsEntity> news = read.getNews();
        assertEquals(2, news.size());
        // Of the three news rows, two belong to this update; they come back in insertion order and
        // exclude "other".
        assertEquals("first", news.get(0).getText());
        assertEquals("second", news.get(1).getText());
        // A second getNews returns the same list object, so the relation is cached on the entity
        // after its first load.
        assertSame(news, read.getNews());
    }

    @Test
    public void detachedOrUnmappedEntitiesAreRefused() {
        try {
            // Entities built with new and never attached to a session throw DaoException when a
            // relation is read.
            new UpdateEntity().getNews();
            fail();
        } catch (DaoException expected) {
        }
        try {
            new DbProfile().getChannelPlayers();
            fail();
        } catch (DaoException expected) {
        }
        try {
            // save on a type with no mapped table throws DaoException too.
            db.save("no table");
            fail();
        } catch (DaoException expected) {
        }
    }

    @Test
    public void perChannelPlayersBelongToTheirProfile() {
        DbProfile profile = new AccountStore(context, db).getUser();
        ProfileChannelEntity channel = new ProfileChannelEntity();
        channel.profileId = profile.getId();
        channel.channel_id = 7;
        channel.setPlayerId("ijk");
        db.insert(channel);
        ProfileChannelEntity foreign = new ProfileChannelEntity();
        // This row points at a profile id one above the active one, so it must not appear in that
        // profile's list.
        foreign.profileId = profile.getId() + 1;
        db.insert(foreign);

        // getChannelPlayers returns only the rows whose profileId matches, typed as
        // ChannelPlayerChoice and carrying the channel and player ids set above.
        List<ChannelPlayerChoice> devices = profile.getChannelPlayers();
        assertEquals(1, devices.size());
        assertEquals("ijk", devices.get(0).getPlayerId());
        assertEquals(Integer.valueOf(7), devices.get(0).getChannelId());
    }

    @Test
    public void portalDataOfOneProfileIsKeptApartFromAnother() {
        DbProfile a = new AccountStore(context, db).getUser();
        DbProfile b = new DbProfile();
        db.insert(b);
        // Each ProfileDataStore is scoped by a profile and a namespace string, here "env" for both
        // profiles.
        ProfileDataStore storeA = new ProfileDataStore(new Profile(db, a), "env");
        ProfileDataStore storeB = new ProfileDataStore(new Profile(db, b), "env");
        storeA.putString("portal_mac", "00:1A:79:00:00:01");
        storeB.putString("portal_mac", "00:1A:79:00:00:02");
        // A second put on the same key overwrites it: profile a ends with one row holding the
        // third value.
        storeA.putString("portal_mac", "00:1A:79:00:00:03");
        storeB.putInt("timeout", 5);

        assertEquals("00:1A:79:00:00:03", storeA.getString("portal_mac"));
        assertEquals("00:1A:79:00:00:02", storeB.getString("portal_mac"));
        assertEquals(1, db.queryWhere(DbCookie.class, DBPortalDataDao.Properties.ProfileId.eq(a.getId())).size());
        // storeB holds two values, portal_mac and timeout.
        assertEquals(2, storeB.values().size());
        // clear empties only storeB's values; a missing key then reads as an empty string, and
        // storeA keeps its value.
        storeB.clear();
        assertEquals("", storeB.getString("portal_mac"));
        assertEquals("00:1A:79:00:00:03", storeA.getString("portal_mac"));
        // The same profile under the "cookie" namespace sees none of the "env" values.
        assertTrue(new ProfileDataStore(new Profile(db, a), "cookie").values().isEmpty());
    }

    @Test
    public void portalDataFallsBackToDefaultsAndListeners() {
        ProfileDataStore store = new ProfileDataStore(new Profile(db, new AccountStore(context, db).getUser()), "prefs");
        // A raw value is the fallback for a key: it answers getString until a value is saved, and
        // returns once remove deletes the saved one.
        store.putRaw("portal_mac", "raw");
        assertEquals("raw", store.getString("portal_mac"));
        store.putString("portal_mac", "saved");
        assertEquals("saved", store.getString("portal_mac"));
        // A stored string that is not a number reads as 0 through getInt.
        assertEquals(Integer.valueOf(0), store.getInt("portal_mac"));
        store.remove("portal_mac");
        assertEquals("raw", store.getString("portal_mac"));
        // A null key answers the same as a missing one, with an empty string.
        assertEquals("", store.getString(null));
        assertEquals("", store.getString("missing"));

        // A key owned by a listener, with no raw value, is handed to the listener and not stored.
        List<String> heard = new ArrayList<>();
        // The supplier answers reads of the key, and the listener receives each write instead of
        // the database.
        store.putLazyWithListener("portal_device_id", () -> "lazy", heard::add);
        store.putString("portal_device_id", "set");
        assertEquals(Collections.singletonList("set"), heard);
        assertEquals("lazy", store.getString("portal_device_id"));

        // the in-memory store answers a missing number as the database one does
        MemoryStorage memory = new MemoryStorage();
        // A null number stored in memory reads as 0, the same as a key that was never stored.
        memory.putInt("timeout", null);
        assertEquals(Integer.valueOf(0), memory.getInt("timeout"));
        assertEquals(Integer.valueOf(0), memory.getInt("missing"));
    }

    @Test
    public void upgradeDropsAllData() {
        new AccountStore(context, db).getUser();
        // Upgrading from schema 22 to 23 on the open database drops the data; clearAll then keeps
        // the cached profile from answering the next query.
        new DaoMaster.DropAllOpenHelper(context, AppPreferences.DB_NAME).onUpgrade(db.session.getDatabase(), 22, 23);
        db.clearAll();
        assertTrue(db.findAll(DbProfile.class).isEmpty());
        // After the drop the tables can be used again, since a new store still creates a profile
        // with an id.
        assertNotNull(new AccountStore(context, db).getUser().getId());
    }
}
