/*
 * Gives MpvPlayerSettingsEntity rows a table of their own through AbstractDao's reflective
 * mapping. The table has only an id column; createTable fails on an existing table, while
 * dropTable ignores a missing one.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.MpvPlayerSettingsEntity;
import org.greenrobot.greendao.Property;

/** Maps MpvPlayerSettingsEntity to the "mpv_player_settings" table. */
public class DBMpvPlayerSettingsDao extends AbstractDao {

    public static final String TABLENAME = "mpv_player_settings";

    public DBMpvPlayerSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, MpvPlayerSettingsEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, Properties.class, false);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        /**
         * The sole column, "_id" INTEGER PRIMARY KEY, is read into the entity's public id field.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }
}
