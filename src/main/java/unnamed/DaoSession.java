/*
 * Builds one greenDAO session over an open database. For each of the fifteen DAO classes, it
 * copies the matching config out of the shared map, gives the copy an identity scope of the
 * requested type, and builds the DAO on that copy and this session. It then registers every entity
 * class against its DAO. The order is fixed: configs, then DAOs, then registrations, all run once
 * in the constructor.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBAutoPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBExoPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBExternalPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBIjkPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBInternalPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBMpvPlayerSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileDao;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;
import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateSettingsDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table, each bound to this session. Entities reach DAOs through their
 * daoSession field, as UpdateEntity.getNews does with updateNewsDao, so these fields must be
 * public and set before any entity is used.
 */
@SuppressWarnings("all")
public final class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds this session's own clone of a config from daoConfigMap. The identity scope
     * set on it therefore stays private to this session, and other sessions built from the same
     * map keep separate caches.
     */
    private final DaoConfig portalDataConfig;
    private final DaoConfig exoPlayerSettingsConfig;
    private final DaoConfig mpvPlayerSettingsConfig;
    private final DaoConfig externalPlayerSettingsConfig;
    private final DaoConfig updateSettingsConfig;
    private final DaoConfig updateNewsConfig;
    private final DaoConfig updateConfig;
    private final DaoConfig autoPlayerSettingsConfig;
    private final DaoConfig profileChannelConfig;
    private final DaoConfig remoteControlConfig;
    private final DaoConfig rcKeyConfig;
    private final DaoConfig settingsConfig;
    private final DaoConfig profileConfig;
    private final DaoConfig internalPlayerSettingsConfig;
    private final DaoConfig ijkPlayerSettingsConfig;

    /**
     * These fields are final and set only in the constructor, so a session's DAOs never change;
     * working on another database means building a new session.
     */
    public final DBPortalDataDao portalDataDao;
    public final DBExoPlayerSettingsDao exoPlayerSettingsDao;
    public final DBMpvPlayerSettingsDao mpvPlayerSettingsDao;
    public final DBExternalPlayerSettingsDao externalPlayerSettingsDao;
    public final DBUpdateSettingsDao updateSettingsDao;
    public final DBUpdateNewsDao updateNewsDao;
    public final DBUpdateDao updateDao;
    public final DBAutoPlayerSettingsDao autoPlayerSettingsDao;
    public final DBProfileChannelDao profileChannelDao;
    public final DBRemoteControlDao remoteControlDao;
    public final DBRcKeyDao rcKeyDao;
    public final DBSettingsDao settingsDao;
    public final DBProfileDao profileDao;
    public final DBInternalPlayerSettingsDao internalPlayerSettingsDao;
    public final DBIjkPlayerSettingsDao ijkPlayerSettingsDao;

    /**
     * db is the database every DAO here works on, and type decides the identity scope placed on
     * each config. daoConfigMap is only read, each entry looked up by DAO class and cloned, so the
     * caller's map is left as it was.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db and the entity-class-to-DAO registry that the calls to a fill in
        // at the end.
        super(db);

        // If a DAO class is missing from daoConfigMap, get returns null and the chained call
        // throws NullPointerException before any DAO exists. So every class listed here must be
        // registered in DaoMaster's constructor.
        portalDataConfig = daoConfigMap.get(DBPortalDataDao.class).clone();
        // initIdentityScope works on the clone only. With IdentityScopeType.Session, loads of the
        // same key in this session return the same cached object; with None, every load builds a
        // new one.
        portalDataConfig.initIdentityScope(type);

        exoPlayerSettingsConfig = daoConfigMap.get(DBExoPlayerSettingsDao.class).clone();
        exoPlayerSettingsConfig.initIdentityScope(type);

        mpvPlayerSettingsConfig = daoConfigMap.get(DBMpvPlayerSettingsDao.class).clone();
        mpvPlayerSettingsConfig.initIdentityScope(type);

        externalPlayerSettingsConfig = daoConfigMap.get(DBExternalPlayerSettingsDao.class).clone();
        externalPlayerSettingsConfig.initIdentityScope(type);

        updateSettingsConfig = daoConfigMap.get(DBUpdateSettingsDao.class).clone();
        updateSettingsConfig.initIdentityScope(type);

        updateNewsConfig = daoConfigMap.get(DBUpdateNewsDao.class).clone();
        updateNewsConfig.initIdentityScope(type);

        updateConfig = daoConfigMap.get(DBUpdateDao.class).clone();
        updateConfig.initIdentityScope(type);

        autoPlayerSettingsConfig = daoConfigMap.get(DBAutoPlayerSettingsDao.class).clone();
        autoPlayerSettingsConfig.initIdentityScope(type);

        // ProfileChannelEntity rows, such as the unsaved ones
        // ChannelPlayerChoiceFactory.PROFILE_CHANNELS builds, go through the DAO made from this
        // config.
        profileChannelConfig = daoConfigMap.get(DBProfileChannelDao.class).clone();
        profileChannelConfig.initIdentityScope(type);

        remoteControlConfig = daoConfigMap.get(DBRemoteControlDao.class).clone();
        remoteControlConfig.initIdentityScope(type);

        rcKeyConfig = daoConfigMap.get(DBRcKeyDao.class).clone();
        rcKeyConfig.initIdentityScope(type);

        settingsConfig = daoConfigMap.get(DBSettingsDao.class).clone();
        settingsConfig.initIdentityScope(type);

        profileConfig = daoConfigMap.get(DBProfileDao.class).clone();
        profileConfig.initIdentityScope(type);

        internalPlayerSettingsConfig = daoConfigMap.get(DBInternalPlayerSettingsDao.class).clone();
        internalPlayerSettingsConfig.initIdentityScope(type);

        // This is the last of the fifteen configs. Adding a table means a config here, a DAO below
        // and a registration after that, one entry in each of the three blocks.
        ijkPlayerSettingsConfig = daoConfigMap.get(DBIjkPlayerSettingsDao.class).clone();
        ijkPlayerSettingsConfig.initIdentityScope(type);

        // DAOs come after all configs because each reads a final config field, which Java requires
        // to be assigned first. Each DAO also receives this session.
        portalDataDao = new DBPortalDataDao(portalDataConfig, this);
        exoPlayerSettingsDao = new DBExoPlayerSettingsDao(exoPlayerSettingsConfig, this);
        mpvPlayerSettingsDao = new DBMpvPlayerSettingsDao(mpvPlayerSettingsConfig, this);
        externalPlayerSettingsDao = new DBExternalPlayerSettingsDao(externalPlayerSettingsConfig, this);
        updateSettingsDao = new DBUpdateSettingsDao(updateSettingsConfig, this);
        updateNewsDao = new DBUpdateNewsDao(updateNewsConfig, this);
        updateDao = new DBUpdateDao(updateConfig, this);
        autoPlayerSettingsDao = new DBAutoPlayerSettingsDao(autoPlayerSettingsConfig, this);
        profileChannelDao = new DBProfileChannelDao(profileChannelConfig, this);
        remoteControlDao = new DBRemoteControlDao(remoteControlConfig, this);
        rcKeyDao = new DBRcKeyDao(rcKeyConfig, this);
        settingsDao = new DBSettingsDao(settingsConfig, this);
        profileDao = new DBProfileDao(profileConfig, this);
        internalPlayerSettingsDao = new DBInternalPlayerSettingsDao(internalPlayerSettingsConfig, this);
        // All fifteen DAOs exist once this line runs; only then are they registered, since a reads
        // these fields.
        ijkPlayerSettingsDao = new DBIjkPlayerSettingsDao(ijkPlayerSettingsConfig, this);

        // Maps entity classes to their DAOs. The entity names differ from the DAO names: DbCookie
        // goes to portalDataDao, AppSettingsEntity to settingsDao, RemoteControlKey to rcKeyDao, and
        // DbProfile to profileDao.
        a(DbCookie.class, portalDataDao);
        // The registry is keyed by entity class, so each entity class appears once here. An entity
        // class left out cannot be saved or loaded through the session's generic methods, which
        // look up the DAO by the object's class.
        a(ExoPlayerSettingsEntity.class, exoPlayerSettingsDao);
        a(MpvPlayerSettingsEntity.class, mpvPlayerSettingsDao);
        a(ExternalPlayerSettingsEntity.class, externalPlayerSettingsDao);
        a(UpdateSettingsEntity.class, updateSettingsDao);
        a(UpdateNewsEntity.class, updateNewsDao);
        a(UpdateEntity.class, updateDao);
        a(AutoPlayerSettingsEntity.class, autoPlayerSettingsDao);
        a(ProfileChannelEntity.class, profileChannelDao);
        a(RemoteControlEntity.class, remoteControlDao);
        a(RemoteControlKey.class, rcKeyDao);
        a(AppSettingsEntity.class, settingsDao);
        a(DbProfile.class, profileDao);
        a(InternalPlayerSettingsEntity.class, internalPlayerSettingsDao);
        a(IjkPlayerSettingsEntity.class, ijkPlayerSettingsDao);
    }

    /**
     * A thin wrapper over the inherited registerDao, which records the pair in the session's
     * registry; its raw parameter types accept every entity-and-DAO pair listed above.
     */
    private void a(Class entityClass, org.greenrobot.greendao.AbstractDao dao) {
        registerDao(entityClass, dao);
    }
}
