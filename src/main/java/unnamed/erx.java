package unnamed;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/** greenDAO's QueryBuilder: a = where, b = list, c = unique. */
public class erx<T> extends QueryBuilder<T> {

    @SuppressWarnings("unchecked")
    erx(org.greenrobot.greendao.AbstractDao<?, ?> dao) {
        super((org.greenrobot.greendao.AbstractDao<T, ?>) dao);
    }

    public erx<T> a(WhereCondition cond, WhereCondition... more) {
        where(cond, more);
        return this;
    }

    public List<T> b() {
        return list();
    }

    public T c() {
        return unique();
    }
}
