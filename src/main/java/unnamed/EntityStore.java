package unnamed;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;
import com.annimon.stream.Optional;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The app database (AppPreferences): entities go in and out through the DAO registered for their
 * class.
 */
public interface EntityStore {
    void insert(Object entity);

    /** Inserts an entity without id, updates one with id. */
    void save(Object entity);

    void delete(Object entity);

    void deleteAll(List<?> entities);

    void deleteById(Class<?> type, Long id);

    <T> T findById(Class<T> type, Long id);

    <T> List<T> findAll(Class<T> type);

    <T> T findFirst(Class<T> type, WhereCondition... conditions);

    <T> List<T> queryWhere(Class<T> type, WhereCondition... conditions);

    /** A query builder over the type's table. */
    <T> Optional<QueryBuilder<T>> query(Class<T> type);

    /** Forgets the entities held in memory, so the next reads come from the database. */
    void clearAll();
}
