/*
 * Gives ExternalPlayerSettingsEntity rows a table of their own through AbstractDao's reflective
 * mapping. The table stores nothing but an id; createTable fails if the table exists, and
 * dropTable is a no-op when it is missing.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.ExternalPlayerSettingsEntity;
import org.greenrobot.greendao.Property;

/** Maps ExternalPlayerSettingsEntity to the "external_player_settings" table. */
public class DBExternalPlayerSettingsDao extends AbstractDao {

    public static final String TABLENAME = "external_player_settings";

    public DBExternalPlayerSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ExternalPlayerSettingsEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, Properties.class, false);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        /**
         * The only property, so every row is just "_id" INTEGER PRIMARY KEY, read into the
         * entity's public id field.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }
}
