/*
 * Opens the SQLite file once, in the constructor, and sends every entity operation to the greenDAO
 * DAO that the shared session holds for the entity's runtime class. Queries go through one builder
 * helper that ANDs its conditions, so passing no condition selects every row. Calls run on the
 * caller's thread, because nothing here switches threads.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.Arrays;
import java.util.List;
import com.annimon.stream.Optional;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The app database: opens the SQLite file (creating or upgrading the schema through DaoMaster's
 * open helper) and keeps one greenDAO session over it.
 */
public class AppPreferences implements EntityStore {

    static final String DB_NAME = "stbemu.db";

    public final DaoSession session;

    public AppPreferences(Context context) {
        // getWritableDatabase runs here, so the schema is created or upgraded during construction,
        // on whichever thread builds this object.
        session = new DaoMaster(new DaoMaster.DropAllOpenHelper(context, DB_NAME).getWritableDatabase()).newSession();
    }

    /** The DAO of an entity class; throws DaoException for a class that has none. */
    @SuppressWarnings("unchecked")
    private org.greenrobot.greendao.AbstractDao<Object, Object> dao(Class<?> type) {
        return (org.greenrobot.greendao.AbstractDao<Object, Object>) session.getDao(type);
    }

    private <T> QueryBuilder<T> where(Class<T> type, WhereCondition... conditions) {
        QueryBuilder<T> qb = (QueryBuilder<T>) dao(type).queryBuilder();
        if (conditions.length > 0) {
            // greenDAO's where takes one required condition plus varargs, so the first condition
            // is split off and the rest follow; all are ANDed.
            qb.where(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
        }
        return qb;
    }

    @Override
    public void insert(Object entity) {
        dao(entity.getClass()).insert(entity);
    }

    @Override
    public void save(Object entity) {
        dao(entity.getClass()).save(entity);
    }

    @Override
    public void delete(Object entity) {
        dao(entity.getClass()).delete(entity);
    }

    @Override
    public void deleteAll(List<?> entities) {
        for (Object entity : entities) {
            delete(entity);
        }
    }

    @Override
    public void deleteById(Class<?> type, Long id) {
        dao(type).deleteByKey(id);
    }

    @Override
    public <T> T findById(Class<T> type, Long id) {
        // load returns null for a key with no row, and Class.cast passes null through, so a
        // missing row yields null, not an exception.
        return type.cast(dao(type).load(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> findAll(Class<T> type) {
        return (List<T>) dao(type).loadAll();
    }

    @Override
    public <T> T findFirst(Class<T> type, WhereCondition... conditions) {
        List<T> found = where(type, conditions).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public <T> List<T> queryWhere(Class<T> type, WhereCondition... conditions) {
        return where(type, conditions).list();
    }

    @Override
    public <T> Optional<QueryBuilder<T>> query(Class<T> type) {
        // where never returns null, so this Optional is always present.
        return Optional.ofNullable(where(type));
    }

    @Override
    public void clearAll() {
        for (org.greenrobot.greendao.AbstractDao<?, ?> dao : session.getAllDaos()) {
            // detachAll only empties each DAO's identity scope. Table rows stay, and later loads
            // read them from the database again.
            dao.detachAll();
        }
    }
}
