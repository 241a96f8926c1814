/*
 * Maps UpdateSettingsEntity objects to rows of the update_settings table for greenDAO. bindValues
 * writes an entity into a statement, readEntity builds one from a cursor row, and
 * updateKeyAfterInsert stores the new row id in the entity. Every column except the key is
 * nullable. The three Boolean fields are stored as INTEGER 1 or 0 and turned back into Boolean on
 * read. Bind positions, cursor indexes, the Properties ordinals and the createTable column order
 * all line up and must change together.
 */
package com.telvovia.stbemu.core.db.impl.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import org.greenrobot.greendao.Property;
import unnamed.UpdateSettingsEntity;

public class DBUpdateSettingsDao extends AbstractDao {

    public static final String TABLENAME = "update_settings";

    public DBUpdateSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored for attachEntity, which gives it to each entity it attaches.
        this.daoSession = daoSession;
    }

    private DaoSession daoSession;

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        UpdateSettingsEntity entity = (UpdateSettingsEntity) object;
        // Clearing first makes every null field go in as SQL NULL rather than a value left from
        // the last bind. No field here is a primitive, so every bind is conditional, the id
        // included.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean auto_check_updates = entity.auto_check_updates;
        if (auto_check_updates != null) {
            // Booleans become integers: true binds 1 and false binds 0, so an auto_check_updates
            // of true puts 1 at parameter 2.
            stmt.bindLong(2, auto_check_updates ? 1L : 0L);
        }

        Long last_check_timestamp = entity.last_check_timestamp;
        if (last_check_timestamp != null) {
            // Timestamps are bound as raw long values with no conversion, so they are stored in
            // whatever unit the entity holds.
            stmt.bindLong(3, last_check_timestamp);
        }

        Long next_check_timestamp = entity.next_check_timestamp;
        if (next_check_timestamp != null) {
            stmt.bindLong(4, next_check_timestamp);
        }

        Boolean use_root = entity.use_root;
        if (use_root != null) {
            stmt.bindLong(5, use_root ? 1L : 0L);
        }

        Boolean auto_update_enabled = entity.auto_update_enabled;
        if (auto_update_enabled != null) {
            stmt.bindLong(6, auto_update_enabled ? 1L : 0L);
        }

        String days_to_install = entity.days_to_install;
        if (days_to_install != null) {
            // The install day and time are bound as plain text, with no format check here.
            stmt.bindString(7, days_to_install);
        }

        String time_to_install = entity.time_to_install;
        if (time_to_install != null) {
            stmt.bindString(8, time_to_install);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        UpdateSettingsEntity entity = (UpdateSettingsEntity) object;
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean auto_check_updates = entity.auto_check_updates;
        if (auto_check_updates != null) {
            stmt.bindLong(2, auto_check_updates ? 1L : 0L);
        }

        Long last_check_timestamp = entity.last_check_timestamp;
        if (last_check_timestamp != null) {
            stmt.bindLong(3, last_check_timestamp);
        }

        Long next_check_timestamp = entity.next_check_timestamp;
        if (next_check_timestamp != null) {
            stmt.bindLong(4, next_check_timestamp);
        }

        Boolean use_root = entity.use_root;
        if (use_root != null) {
            stmt.bindLong(5, use_root ? 1L : 0L);
        }

        Boolean auto_update_enabled = entity.auto_update_enabled;
        if (auto_update_enabled != null) {
            stmt.bindLong(6, auto_update_enabled ? 1L : 0L);
        }

        String days_to_install = entity.days_to_install;
        if (days_to_install != null) {
            stmt.bindString(7, days_to_install);
        }

        String time_to_install = entity.time_to_install;
        if (time_to_install != null) {
            stmt.bindString(8, time_to_install);
        }
    }

    @Override
    public final Object readKey(Cursor cursor) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        // Boolean columns are read with getShort and compared to zero. So 1 gives true, 0 gives
        // false, any other non-zero integer also gives true, and a NULL column stays null instead
        // of becoming false. For example, a row with USE_ROOT set to 1 yields a use_root of true
        // from cursor index 4.
        UpdateSettingsEntity entity = new UpdateSettingsEntity(//
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getShort(1) != 0, // auto_check_updates
                cursor.isNull(2) ? null : cursor.getLong(2), // last_check_timestamp
                cursor.isNull(3) ? null : cursor.getLong(3), // next_check_timestamp
                cursor.isNull(4) ? null : cursor.getShort(4) != 0, // use_root
                cursor.isNull(5) ? null : cursor.getShort(5) != 0, // auto_update_enabled
                cursor.isNull(6) ? null : cursor.getString(6), // days_to_install
                cursor.isNull(7) ? null : cursor.getString(7) // time_to_install
        );
        return entity;
    }

    /**
     * Sets the entity id to the row id SQLite assigned, so an entity inserted with a null id has a
     * key afterwards.
     */
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((UpdateSettingsEntity) object).id = rowId;
        return rowId;
    }

    @Override
    public final Object getKey(Object object) {
        // A null entity yields a null key rather than an exception.
        UpdateSettingsEntity entity = (UpdateSettingsEntity) object;
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        // Returns true once an id is set, whether the caller set it or updateKeyAfterInsert did.
        return ((UpdateSettingsEntity) object).getId() != null;
    }

    @Override
    public final void attachEntity(Object object) {
        UpdateSettingsEntity entity = (UpdateSettingsEntity) object;
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        // With no session, myDao is left null.
        entity.myDao = daoSession != null ? daoSession.updateSettingsDao : null;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "update_settings" (...) and does nothing when the table exists. With false, running it
        // on an existing table makes SQLite fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"update_settings\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUTO_CHECK_UPDATES\" INTEGER," + // 1: auto_check_updates
                "\"LAST_CHECK_TIMESTAMP\" INTEGER," + // 2: last_check_timestamp
                "\"NEXT_CHECK_TIMESTAMP\" INTEGER," + // 3: next_check_timestamp
                "\"USE_ROOT\" INTEGER," + // 4: use_root
                "\"AUTO_UPDATE_ENABLED\" INTEGER," + // 5: auto_update_enabled
                "\"DAYS_TO_INSTALL\" TEXT," + // 6: days_to_install
                "\"TIME_TO_INSTALL\" TEXT);"); // 7: time_to_install
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"update_settings\"");
    }

    /**
     * Properties of entity UpdateSettingsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Auto_check_updates = new Property(1, Boolean.class, "auto_check_updates", false, "AUTO_CHECK_UPDATES");
        public final static Property Last_check_timestamp = new Property(2, Long.class, "last_check_timestamp", false, "LAST_CHECK_TIMESTAMP");
        public final static Property Next_check_timestamp = new Property(3, Long.class, "next_check_timestamp", false, "NEXT_CHECK_TIMESTAMP");
        public final static Property Use_root = new Property(4, Boolean.class, "use_root", false, "USE_ROOT");
        public final static Property Auto_update_enabled = new Property(5, Boolean.class, "auto_update_enabled", false, "AUTO_UPDATE_ENABLED");
        public final static Property Days_to_install = new Property(6, String.class, "days_to_install", false, "DAYS_TO_INSTALL");
        public final static Property Time_to_install = new Property(7, String.class, "time_to_install", false, "TIME_TO_INSTALL");
    }

}
