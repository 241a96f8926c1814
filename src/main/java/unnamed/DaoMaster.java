/*
 * Builds and upgrades a greenDAO schema of fifteen tables at version 23 and hands out sessions
 * over it. An open helper creates every table on first open through createAllTables, and
 * DropAllOpenHelper adds an upgrade that throws all tables away and rebuilds them. Constructing a
 * DaoMaster over an open SQLiteDatabase registers each DAO class. Each newSession call then builds
 * a DaoSession from those registrations. Open the database through a helper first, so the tables
 * exist before a session queries them.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.telvovia.stbemu.core.db.impl.models.DBAutoPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBExoPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBExternalPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBIjkPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBInternalPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBMpvPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileDao;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;
import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateSettingsDao;

/**
 * Each DAO class appears in four parallel lists: createAllTables, the drop list, the constructor
 * registrations and DaoSession. A class left out of the registrations makes DaoSession throw
 * NullPointerException.
 */
public final class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the open helper and to AbstractDaoMaster. A database file stored at a lower
     * version goes through onUpgrade; for example, a file at 22 opened here runs onUpgrade(db, 22,
     * 23).
     */
    static final int SCHEME_VERSION = 23;

    /**
     * Called from CreateTablesOpenHelper.onCreate with tables created one after another in this
     * fixed order. Being public and static, it can also be run on any Database directly. Four DAOs
     * take an extra false argument; the rest take only the database.
     */
    public static void createAllTables(Database db) {
        DBPortalDataDao.createTable(db);
        DBExoPlayerSettingsDao.createTable(db);
        DBMpvPlayerSettingsDao.createTable(db);
        DBExternalPlayerSettingsDao.createTable(db);
        DBUpdateSettingsDao.createTable(db, false);
        DBUpdateNewsDao.createTable(db, false);
        DBUpdateDao.createTable(db, false);
        DBAutoPlayerSettingsDao.createTable(db);
        DBProfileChannelDao.createTable(db, false);
        DBRemoteControlDao.createTable(db);
        DBRcKeyDao.createTable(db);
        DBSettingsDao.createTable(db);
        DBProfileDao.createTable(db);
        DBInternalPlayerSettingsDao.createTable(db);
        DBIjkPlayerSettingsDao.createTable(db);
    }

    /**
     * Open helper whose upgrade path discards data rather than migrating it; table creation is
     * inherited from CreateTablesOpenHelper.
     */
    public static class DropAllOpenHelper extends CreateTablesOpenHelper {

        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Any version change erases all stored data. Every table is dropped, then onCreate recreates them
         * empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion){
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DBPortalDataDao.dropTable(db);
            DBExoPlayerSettingsDao.dropTable(db);
            DBMpvPlayerSettingsDao.dropTable(db);
            DBExternalPlayerSettingsDao.dropTable(db);
            DBUpdateSettingsDao.dropTable(db);
            DBUpdateNewsDao.dropTable(db);
            DBUpdateDao.dropTable(db);
            DBAutoPlayerSettingsDao.dropTable(db);
            DBProfileChannelDao.dropTable(db);
            DBRemoteControlDao.dropTable(db);
            DBRcKeyDao.dropTable(db);
            DBSettingsDao.dropTable(db);
            DBProfileDao.dropTable(db);
            DBInternalPlayerSettingsDao.dropTable(db);
            DBIjkPlayerSettingsDao.dropTable(db);
            // Must run after all drops; onCreate calls createAllTables, which creates every table again.
            onCreate(db);
        }

    }

    /**
     * Declared abstract, so only subclasses such as DropAllOpenHelper are instantiated. onCreate
     * is final, so every subclass builds its tables through createAllTables.
     */
    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {

        public CreateTablesOpenHelper(Context context, String name) {
            // Ties the helper to SCHEME_VERSION, which decides whether the stored database gets
            // onCreate or onUpgrade.
            super(context, name, SCHEME_VERSION);
        }

        @Override
        public final void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEME_VERSION);
            createAllTables(db);
        }
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase. This is the only way to
     * construct a DaoMaster, because the Database constructor is private.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    private DaoMaster(Database db) {
        // Records SCHEME_VERSION as the version this master expects; the registrations below then
        // fill daoConfigMap.
        super(db, SCHEME_VERSION);
        // DaoSession looks up each DAO's config by these same classes.
        registerDaoClass(DBPortalDataDao.class);
        registerDaoClass(DBExoPlayerSettingsDao.class);
        registerDaoClass(DBMpvPlayerSettingsDao.class);
        registerDaoClass(DBExternalPlayerSettingsDao.class);
        registerDaoClass(DBUpdateSettingsDao.class);
        registerDaoClass(DBUpdateNewsDao.class);
        registerDaoClass(DBUpdateDao.class);
        registerDaoClass(DBAutoPlayerSettingsDao.class);
        registerDaoClass(DBProfileChannelDao.class);
        registerDaoClass(DBRemoteControlDao.class);
        registerDaoClass(DBRcKeyDao.class);
        registerDaoClass(DBSettingsDao.class);
        registerDaoClass(DBProfileDao.class);
        registerDaoClass(DBInternalPlayerSettingsDao.class);
        registerDaoClass(DBIjkPlayerSettingsDao.class);
    }

    /**
     * Uses Session identity scope, so within one session a row loaded twice by key comes back as
     * the same object.
     */
    public final DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public final DaoSession newSession(IdentityScopeType type) {
        // Each call makes a separate session over this master's database and DAO configs, so
        // identity caches are not shared between sessions.
        return new DaoSession(db, type, daoConfigMap);
    }

}
