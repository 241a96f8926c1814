/*
 * Gives IjkPlayerSettingsEntity rows a table of their own through AbstractDao's reflective
 * mapping. The table has only an id column; createTable fails on an existing table, while
 * dropTable ignores a missing one.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.IjkPlayerSettingsEntity;
import org.greenrobot.greendao.Property;

/** Maps IjkPlayerSettingsEntity to the "ijk_player_settings" table. */
public class DBIjkPlayerSettingsDao extends AbstractDao {

    public static final String TABLENAME = "ijk_player_settings";

    public DBIjkPlayerSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, IjkPlayerSettingsEntity.class);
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
