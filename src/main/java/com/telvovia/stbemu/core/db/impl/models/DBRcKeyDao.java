/*
 * Maps RemoteControlKey rows to rc_key. Each row holds a key code with its action, its long-press
 * and default flags, and a remoteControlId.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.RemoteControlKey;
import org.greenrobot.greendao.Property;

/** Maps RemoteControlKey to the "rc_key" table. */
public class DBRcKeyDao extends AbstractDao {

    public static final String TABLENAME = "rc_key";

    public DBRcKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, RemoteControlKey.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, Properties.class, false);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int and boolean types make key, is_long_press and is_default NOT NULL columns.
         */
        public static final Property Key = new Property(1, int.class, "key", false, "KEY");
        public static final Property Action = new Property(2, String.class, "action", false, "ACTION");
        /**
         * Booleans bind as 1 or 0, and any non-zero stored value reads back as true.
         */
        public static final Property Is_long_press = new Property(3, boolean.class, "is_long_press", false, "IS_LONG_PRESS");
        public static final Property Is_default = new Property(4, boolean.class, "is_default", false, "IS_DEFAULT");
        /**
         * A primitive long, so this column is NOT NULL too; a row read with NULL here keeps the
         * entity's own value.
         */
        public static final Property RemoteControlId = new Property(5, long.class, "remoteControlId", false, "REMOTE_CONTROL_ID");
    }
}
