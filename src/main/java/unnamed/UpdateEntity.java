/*
 * Database row for one update record, also mapped to and from JSON through its @Expose fields,
 * with its news rows fetched lazily through a DaoSession. The full constructor sets every column,
 * and the empty one leaves all fields null for a loader or Gson to fill. daoSession must be set
 * before the first getNews call unless dbNews is already filled.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;

import java.util.List;
import com.google.gson.annotations.Expose;

public class UpdateEntity extends BaseEntity {

    public Long id;

    @Expose
    public Integer version_id;

    @Expose
    public String version_name;

    @Expose
    public String hash;

    @Expose
    public Integer update_size;

    @Expose
    public String flavor;

    @Expose
    public String platforms;

    @Expose
    public Boolean is_ignored;

    @Expose
    public Long created_at;

    /**
     * A list already stored here, for instance by Gson, is returned by getNews with no query and
     * no session needed.
     */
    @Expose
    private List<UpdateNewsEntity> dbNews;

    public UpdateEntity(Long id, Integer version_id, String version_name, String hash, Integer update_size, String flavor, String platforms, Boolean is_ignored, Long created_at) {
        this.id = id;
        this.version_id = version_id;
        this.version_name = version_name;
        this.hash = hash;
        this.update_size = update_size;
        this.flavor = flavor;
        this.platforms = platforms;
        this.is_ignored = is_ignored;
        this.created_at = created_at;
    }

    public UpdateEntity() {
    }

    @Override
    public Long getId() {
       return id;
    }

    public transient DaoSession daoSession;

    public transient DBUpdateDao myDao;

    /**
     * News of this update, loaded once on first access.
     */
    public final List<UpdateNewsEntity> getNews() {
        if (dbNews == null) {
            final DaoSession daoSession = this.daoSession;
            // An entity with no session cannot reach updateNewsDao, so this throws DaoException.
            if (daoSession == null) {
                throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so concurrent first calls may each query. The
            // recheck under the lock keeps the first list stored, and an empty result is cached
            // too and never re-queried.
            List<UpdateNewsEntity> dbNewsNew = daoSession.updateNewsDao.findByUpdateId(id);
            synchronized (this) {
                if (dbNews == null) {
                    dbNews = dbNewsNew;
                }
            }
        }
        return dbNews;
    }
}
