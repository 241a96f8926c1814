package unnamed;

import org.greenrobot.greendao.query.WhereCondition;

/** greenDAO's Property, with a(value) for eq(value) as the callers write it. */
public class Property extends org.greenrobot.greendao.Property {

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    public WhereCondition a(Object value) {
        return eq(value);
    }
}
