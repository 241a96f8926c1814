/*
 * Maps DbProfile rows to the profile table, with each column read and written through the
 * DbProfile public field of the same name. The columns hold the name, portal address, language,
 * time zone, proxy settings, player choice, task data, resume time and external player key flags.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.DbProfile;
import org.greenrobot.greendao.Property;

/** Maps DbProfile to the "profile" table. */
public class DBProfileDao extends AbstractDao {

    public static final String TABLENAME = "profile";

    public DBProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DbProfile.class);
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
         * name is the field AppSettings.addProfile fills in and checks when numbering new
         * profiles.
         */
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Portal_url = new Property(2, String.class, "portal_url", false, "PORTAL_URL");
        public static final Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public static final Property Timezone = new Property(4, String.class, "timezone", false, "TIMEZONE");
        /**
         * A primitive type such as this boolean makes createTable add NOT NULL. On read, a NULL in
         * such a column leaves the field as the entity was built, since AbstractDao skips null for
         * primitive fields.
         */
        public static final Property Proxy_enabled = new Property(5, boolean.class, "proxy_enabled", false, "PROXY_ENABLED");
        public static final Property Proxy_host = new Property(6, String.class, "proxy_host", false, "PROXY_HOST");
        /**
         * An int column: read with getInt and bound as a long.
         */
        public static final Property Proxy_port = new Property(7, int.class, "proxy_port", false, "PROXY_PORT");
        public static final Property Player_id = new Property(8, String.class, "player_id", false, "PLAYER_ID");
        public static final Property Channel_players = new Property(9, boolean.class, "channel_players", false, "CHANNEL_PLAYERS");
        public static final Property Tasks_data = new Property(10, String.class, "tasks_data", false, "TASKS_DATA");
        /**
         * long is neither String, boolean nor int, so AbstractDao reads it with getLong.
         */
        public static final Property Video_resume_time = new Property(11, long.class, "video_resume_time", false, "VIDEO_RESUME_TIME");
        /**
         * The four key-event flags are stored as 0 or 1, and any non-zero value reads back as
         * true.
         */
        public static final Property External_player_send_key_event = new Property(12, boolean.class, "external_player_send_key_event", false, "EXTERNAL_PLAYER_SEND_KEY_EVENT");
        public static final Property External_player_send_back_key_event = new Property(13, boolean.class, "external_player_send_back_key_event", false, "EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT");
        public static final Property External_player_send_exit_key_event = new Property(14, boolean.class, "external_player_send_exit_key_event", false, "EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT");
        public static final Property External_player_send_ok_key_event = new Property(15, boolean.class, "external_player_send_ok_key_event", false, "EXTERNAL_PLAYER_SEND_OK_KEY_EVENT");
    }
}
