/*
 * Maps UpdateNewsEntity objects to rows of the update_news table for greenDAO. The bindValues
 * overloads write an entity's fields into an insert or update statement, readEntity and readKey
 * turn cursor rows back into entities, and updateKeyAfterInsert copies the SQLite row id into the
 * entity. createTable and dropTable manage the schema, and its column order must match both the
 * bind positions and the cursor indexes. findByUpdateId builds its query once and then reuses it
 * on every thread.
 */
package com.telvovia.stbemu.core.db.impl.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import unnamed.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import unnamed.UpdateNewsEntity;

public class DBUpdateNewsDao extends AbstractDao {

    public static final String TABLENAME = "update_news";

    public DBUpdateNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can hand the session to each entity it attaches; it may be null,
        // and then attached entities get no DAO reference.
        this.daoSession = daoSession;
    }

    private DaoSession daoSession;

    /**
     * Built on the first call to findByUpdateId and then reused; that first build is guarded by
     * synchronizing on this DAO.
     */
    private Query<UpdateNewsEntity> newsQuery;

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        UpdateNewsEntity entity = (UpdateNewsEntity) object;
        // Statement parameters are 1-based, one above the Properties ordinals. Clearing first
        // makes a null id, lang or text go in as SQL NULL instead of keeping the previous entity's
        // value. With a null id, the INTEGER PRIMARY KEY column lets SQLite choose the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(2, lang);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        // updateId is a primitive, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(4, entity.updateId);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        UpdateNewsEntity entity = (UpdateNewsEntity) object;
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(2, lang);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.updateId);
    }

    @Override
    public final Object readKey(Cursor cursor) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        // Cursor indexes are 0-based and follow the createTable column order; only updateId is
        // read without a null check, because its column is NOT NULL.
        UpdateNewsEntity entity = new UpdateNewsEntity(//
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getString(1), // lang
                cursor.isNull(2) ? null : cursor.getString(2), // text
                cursor.getLong(3) // updateId
        );
        return entity;
    }

    /**
     * Copies the SQLite row id back into the entity, so a later hasKey or getKey sees the inserted
     * key.
     */
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((UpdateNewsEntity) object).id = rowId;
        return rowId;
    }

    @Override
    public final Object getKey(Object object) {
        UpdateNewsEntity entity = (UpdateNewsEntity) object;
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object object) {
        return ((UpdateNewsEntity) object).getId() != null;
    }

    @Override
    public final void attachEntity(Object object) {
        UpdateNewsEntity entity = (UpdateNewsEntity) object;
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        entity.myDao = daoSession != null ? daoSession.updateNewsDao : null;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"update_news\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANG\" TEXT," + // 1: lang
                "\"TEXT\" TEXT," + // 2: text
                "\"UPDATE_ID\" INTEGER NOT NULL );"); // 3: updateId
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"update_news\"");
    }

    /**
     * Returns all news rows with the given UPDATE_ID, which may be an empty list. The eq(null) is
     * a placeholder parameter at index 0 that setParameter fills on each call. forCurrentThread
     * gives each thread its own copy of the cached query, so setting the parameter here does not
     * disturb other threads.
     */
    public final List<UpdateNewsEntity> findByUpdateId(long updateId) {
        synchronized (this) {
            if (newsQuery == null) {
                QueryBuilder<UpdateNewsEntity> queryBuilder = (QueryBuilder) queryBuilder();
                queryBuilder.where(Properties.UpdateId.eq(null));
                newsQuery = queryBuilder.build();
            }
        }
        Query<UpdateNewsEntity> query = newsQuery.forCurrentThread();
        query.setParameter(0, updateId);
        return query.list();
    }

    /**
     * Properties of entity UpdateNewsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lang = new Property(1, String.class, "lang", false, "LANG");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property UpdateId = new Property(3, Long.TYPE, "updateId", false, "UPDATE_ID");
    }

}
