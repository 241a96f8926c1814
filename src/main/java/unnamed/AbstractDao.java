/*
 * Maps entities to greenDAO rows by reflection. Reading builds the entity with its public
 * no-argument constructor and copies each column into the public field named by its property.
 * Binding copies those fields into the statement, and createTable turns a Properties class into
 * CREATE TABLE SQL. The property list comes from the DaoConfig each subclass passes in.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Base of the app's greenDAO DAOs. A DAO that names its entity class maps each of its Properties to
 * the entity's public field of the same name (cursor index = ordinal); the others override the
 * mapping with their own code.
 */
public abstract class AbstractDao extends org.greenrobot.greendao.AbstractDao<Object, Object> {

    /**
     * Null when the two-argument constructor is used. Field lookups then go to Object, which has
     * no public fields, so each inherited call that maps a field throws IllegalStateException
     * unless it is overridden.
     */
    private final Class<?> entityClass;

    protected AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this(config, daoSession, null);
    }

    protected AbstractDao(DaoConfig config, AbstractDaoSession daoSession, Class<?> entityClass) {
        super(config, daoSession);
        this.entityClass = entityClass;
    }

    public Object readKey(Cursor cursor) {
        // The key is always the first column, and a NULL key reads as null.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    public Object readEntity(Cursor cursor) {
        try {
            // Needs a public no-argument constructor; reading starts at column 0.
            Object entity = entityClass.getConstructor().newInstance();
            readEntity(cursor, entity, 0);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cursor offset is ignored in both overrides, so rows are always read from column 0.
     */
    @Override
    protected final Object readKey(Cursor cursor, int offset) {
        return readKey(cursor);
    }

    @Override
    protected final Object readEntity(Cursor cursor, int offset) {
        return readEntity(cursor);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        for (Property p : config.properties) {
            // The ordinal is the column's position in the row; for example, ordinal 3 with offset
            // 0 reads column 3.
            int i = p.ordinal + offset;
            Object value;
            if (cursor.isNull(i)) {
                value = null;
            } else if (p.type == String.class) {
                value = cursor.getString(i);
            } else if (p.type == Boolean.class || p.type == boolean.class) {
                // Booleans are stored as integers, so any non-zero value reads as true.
                value = cursor.getShort(i) != 0;
            } else if (p.type == Integer.class || p.type == int.class) {
                value = cursor.getInt(i);
            } else {
                // Long, long and any other type are read as a long.
                value = cursor.getLong(i);
            }
            // Field.set rejects null for a primitive field, so a NULL in such a column leaves the
            // field unchanged.
            if (value != null || !field(p).getType().isPrimitive()) {
                set(entity, field(p), value);
            }
        }
    }

    public void bindValues(DatabaseStatement stmt, Object entity) {
        // Clearing first leaves every parameter whose field is null bound to NULL.
        stmt.clearBindings();
        for (Property p : config.properties) {
            Object value = get(entity, field(p));
            if (value instanceof String) {
                // SQL parameters count from 1, so ordinal 0 binds parameter 1.
                stmt.bindString(p.ordinal + 1, (String) value);
            } else if (value instanceof Boolean) {
                stmt.bindLong(p.ordinal + 1, (Boolean) value ? 1L : 0L);
            } else if (value != null) {
                stmt.bindLong(p.ordinal + 1, ((Number) value).longValue());
            }
        }
    }

    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    public Object updateKeyAfterInsert(Object entity, long rowId) {
        set(entity, field(config.pkProperty), rowId);
        // The key field receives the rowid SQLite assigned, boxed as a Long.
        return rowId;
    }

    public Object getKey(Object entity) {
        // A null entity has no key; hasKey is true only when the key field is non-null.
        return entity == null ? null : get(entity, field(config.pkProperty));
    }

    public boolean hasKey(Object entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Sets the entity's daoSession and myDao fields, where it has them. */
    @Override
    public void attachEntity(Object entity) {
        super.attachEntity(entity);
        for (Field f : entity.getClass().getFields()) {
            if (f.getName().equals("daoSession")) {
                set(entity, f, session);
            } else if (f.getName().equals("myDao")) {
                set(entity, f, this);
            }
        }
    }

    private Field field(Property p) {
        try {
            // Looked up on every call; the name must match a public field exactly, or
            // IllegalStateException is thrown.
            return (entityClass != null ? entityClass : Object.class).getField(p.name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Object entity, Field f) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object entity, Field f, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the table of a DAO from its Properties class (greenDAO's column types). */
    protected static void createTable(Database db, String table, Class<?> properties, boolean ifNotExists) {
        Field[] fields = properties.getFields();
        Property[] props = new Property[fields.length];
        try {
            for (int i = 0; i < props.length; i++) {
                props[i] = (Property) fields[i].get(null);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // getFields gives no guaranteed order, so the columns are sorted by ordinal. The comma
        // logic expects the first ordinal to be 0.
        Arrays.sort(props, Comparator.comparingInt(p -> p.ordinal));
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (");
        for (Property p : props) {
            // Strings become TEXT and all other types INTEGER. The key adds PRIMARY KEY and a
            // primitive type adds NOT NULL, e.g. "PROXY_PORT" INTEGER NOT NULL.
            sql.append(p.ordinal == 0 ? "" : ",").append('"').append(p.columnName).append('"')
                    .append(p.type == String.class ? " TEXT" : " INTEGER")
                    .append(p.primaryKey ? " PRIMARY KEY" : p.type.isPrimitive() ? " NOT NULL" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    protected static void dropTable(Database db, String table) {
        // IF EXISTS makes dropping an absent table a no-op.
        db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
    }
}
