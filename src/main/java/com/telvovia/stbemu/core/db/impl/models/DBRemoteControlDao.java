/*
 * Maps RemoteControlEntity rows to remote_control, with a name and a descriptor beside the id.
 * createTable builds CREATE TABLE "remote_control" ("_id" INTEGER PRIMARY KEY,"NAME"
 * TEXT,"DESCRIPTOR" TEXT);
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.RemoteControlEntity;
import org.greenrobot.greendao.Property;

/** Maps RemoteControlEntity to the "remote_control" table. */
public class DBRemoteControlDao extends AbstractDao {

    public static final String TABLENAME = "remote_control";

    public DBRemoteControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, RemoteControlEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, Properties.class, false);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        /**
         * A null id is left NULL on insert, which lets SQLite choose the row id that
         * updateKeyAfterInsert writes back.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Both text columns are nullable, and a null field stays null after reading.
         */
        public static final Property Descriptor = new Property(2, String.class, "descriptor", false, "DESCRIPTOR");
    }
}
