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

import java.util.Map;

/**
 * Holds one DAO per table, each bound to this session. Entities reach DAOs through their
 * daoSession field, as UpdateEntity.getNews does with updateNewsDao, so these fields must be
 * public and set before any entity is used.
 */
@SuppressWarnings("all")
public final class DaoSession2 extends era {

    private final ern portalDataConfig;
    private final ern exoPlayerSettingsConfig;
    private final ern mpvPlayerSettingsConfig;
    private final ern externalPlayerSettingsConfig;
    private final ern updateSettingsConfig;
    private final ern updateNewsConfig;
    private final ern updateConfig;
    private final ern autoPlayerSettingsConfig;
    private final ern profileChannelConfig;
    private final ern remoteControlConfig;
    private final ern rcKeyConfig;
    private final ern settingsConfig;
    private final ern profileConfig;
    private final ern internalPlayerSettingsConfig;
    private final ern ijkPlayerSettingsConfig;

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

    public DaoSession2(ere db, erm type, Map<Class<? extends eqy<?, ?>>, ern>
            daoConfigMap) {
        super(db);

        // If a DAO class is missing from daoConfigMap, get returns null and the chained call
        // throws NullPointerException before any DAO exists. So every class listed here must be
        // registered in DaoMaster's constructor.
        portalDataConfig = daoConfigMap.get(DBPortalDataDao.class).a();
        portalDataConfig.a(type);

        exoPlayerSettingsConfig = daoConfigMap.get(DBExoPlayerSettingsDao.class).a();
        exoPlayerSettingsConfig.a(type);

        mpvPlayerSettingsConfig = daoConfigMap.get(DBMpvPlayerSettingsDao.class).a();
        mpvPlayerSettingsConfig.a(type);

        externalPlayerSettingsConfig = daoConfigMap.get(DBExternalPlayerSettingsDao.class).a();
        externalPlayerSettingsConfig.a(type);

        updateSettingsConfig = daoConfigMap.get(DBUpdateSettingsDao.class).a();
        updateSettingsConfig.a(type);

        updateNewsConfig = daoConfigMap.get(DBUpdateNewsDao.class).a();
        updateNewsConfig.a(type);

        updateConfig = daoConfigMap.get(DBUpdateDao.class).a();
        updateConfig.a(type);

        autoPlayerSettingsConfig = daoConfigMap.get(DBAutoPlayerSettingsDao.class).a();
        autoPlayerSettingsConfig.a(type);

        profileChannelConfig = daoConfigMap.get(DBProfileChannelDao.class).a();
        profileChannelConfig.a(type);

        remoteControlConfig = daoConfigMap.get(DBRemoteControlDao.class).a();
        remoteControlConfig.a(type);

        rcKeyConfig = daoConfigMap.get(DBRcKeyDao.class).a();
        rcKeyConfig.a(type);

        settingsConfig = daoConfigMap.get(DBSettingsDao.class).a();
        settingsConfig.a(type);

        profileConfig = daoConfigMap.get(DBProfileDao.class).a();
        profileConfig.a(type);

        internalPlayerSettingsConfig = daoConfigMap.get(DBInternalPlayerSettingsDao.class).a();
        internalPlayerSettingsConfig.a(type);

        ijkPlayerSettingsConfig = daoConfigMap.get(DBIjkPlayerSettingsDao.class).a();
        ijkPlayerSettingsConfig.a(type);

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
        ijkPlayerSettingsDao = new DBIjkPlayerSettingsDao(ijkPlayerSettingsConfig, this);

        // Maps entity classes to their DAOs. The entity names differ from the DAO names: DbCookie
        // goes to portalDataDao, AppSettings2 to settingsDao, RemoteControlKey to rcKeyDao, and
        // DbProfile to profileDao.
        a(DbCookie.class, portalDataDao);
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
        a(AppSettings2.class, settingsDao);
        a(DbProfile.class, profileDao);
        a(InternalPlayerSettingsEntity.class, internalPlayerSettingsDao);
        a(IjkPlayerSettingsEntity.class, ijkPlayerSettingsDao);
    }

}
