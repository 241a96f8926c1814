/*
 * Stores DbCookie rows in the portal_data table through AbstractDao's reflective mapping. Each row
 * has an id key plus profileId, tag, name and value, each read and written through the DbCookie
 * public field of the same name.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.DbCookie;
import org.greenrobot.greendao.Property;

/** Maps DbCookie to the "portal_data" table. */
public class DBPortalDataDao extends AbstractDao {

    public static final String TABLENAME = "portal_data";

    public DBPortalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DbCookie.class);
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
         * profileId is a boxed Long, so the column is a nullable INTEGER read with getLong.
         */
        public static final Property ProfileId = new Property(1, Long.class, "profileId", false, "PROFILE_ID");
        /**
         * Tag, name and value are TEXT columns; a null field leaves its parameter NULL on insert.
         */
        public static final Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
        public static final Property Value = new Property(4, String.class, "value", false, "VALUE");
    }
}
