/*
 * One news text in one language for an update, stored as a row and mapped by Gson. updateId is a
 * primitive, so the empty constructor leaves it 0 rather than null.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;
import com.google.gson.annotations.Expose;

public class UpdateNewsEntity extends BaseEntity {

    public Long id;

    @Expose
    public String lang;

    @Expose
    public String text;

    /**
     * UpdateEntity.getNews finds these rows by passing its own id to findByUpdateId.
     */
    @Expose
    public long updateId;

    public UpdateEntity dbUpdate;

    public UpdateNewsEntity(Long id, String lang, String text, long updateId) {
        this.id = id;
        this.lang = lang;
        this.text = text;
        this.updateId = updateId;
    }

    public UpdateNewsEntity() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public transient DaoSession daoSession;

    public transient Long dbUpdate__resolvedKey;

    public transient DBUpdateNewsDao myDao;
}
