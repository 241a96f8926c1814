/*
 * Maps UpdateEntity rows to a table named update. Its columns are version id and name, hash, size,
 * flavor, platforms, an ignore flag and a creation time; UpdatesInfoActivity lists these rows.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.UpdateEntity;
import org.greenrobot.greendao.Property;

/** Maps UpdateEntity to the "update" table. */
public class DBUpdateDao extends AbstractDao {

    /**
     * update is an SQL keyword; createTable and dropTable wrap the name in double quotes, which
     * keeps their statements valid.
     */
    public static final String TABLENAME = "update";

    public DBUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, UpdateEntity.class);
    }

    /**
     * Takes ifNotExists, so a caller can create the table without failing when it already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, TABLENAME, Properties.class, ifNotExists);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Version_id = new Property(1, Integer.class, "version_id", false, "VERSION_ID");
        public static final Property Version_name = new Property(2, String.class, "version_name", false, "VERSION_NAME");
        public static final Property Hash = new Property(3, String.class, "hash", false, "HASH");
        public static final Property Update_size = new Property(4, Integer.class, "update_size", false, "UPDATE_SIZE");
        public static final Property Flavor = new Property(5, String.class, "flavor", false, "FLAVOR");
        public static final Property Platforms = new Property(6, String.class, "platforms", false, "PLATFORMS");
        public static final Property Is_ignored = new Property(7, Boolean.class, "is_ignored", false, "IS_IGNORED");
        /**
         * A boxed Long, so it is read with getLong, and a NULL stays null.
         */
        public static final Property Created_at = new Property(8, Long.class, "created_at", false, "CREATED_AT");
    }
}
