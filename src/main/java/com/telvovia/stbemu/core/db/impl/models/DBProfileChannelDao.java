/*
 * Maps ProfileChannelEntity rows to profile_channel, where each row ties a profileId to a playlist
 * index, a channel id and a player id. Unlike most of these DAOs, its createTable lets the caller
 * add IF NOT EXISTS.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.ProfileChannelEntity;
import org.greenrobot.greendao.Property;

/** Maps ProfileChannelEntity to the "profile_channel" table. */
public class DBProfileChannelDao extends AbstractDao {

    public static final String TABLENAME = "profile_channel";

    public DBProfileChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ProfileChannelEntity.class);
    }

    /**
     * With ifNotExists true, calling this on a database that already has the table does nothing
     * instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, TABLENAME, Properties.class, ifNotExists);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ProfileId = new Property(1, Long.class, "profileId", false, "PROFILE_ID");
        /**
         * These columns have boxed Integer types, so they allow NULL, and a NULL reads back as a
         * null field.
         */
        public static final Property Playlist_index = new Property(2, Integer.class, "playlist_index", false, "PLAYLIST_INDEX");
        public static final Property Channel_id = new Property(3, Integer.class, "channel_id", false, "CHANNEL_ID");
        public static final Property Player_id = new Property(4, String.class, "player_id", false, "PLAYER_ID");
    }
}
