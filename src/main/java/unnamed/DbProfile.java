/*
 * Holds one portal profile's settings as public fields and hands them out through the UserAccount
 * getters, of which only the portal URL and player id have setters. The per-channel players are
 * not held on the entity: they are queried through the DAO session stored on it. That getter
 * therefore works only once daoSession has been set.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/** A portal profile (table of DBProfileDao). */
public class DbProfile extends BaseEntity implements UserAccount {

    public Long id;
    public String name;
    public String portal_url;
    public String language;
    public String timezone;
    public boolean proxy_enabled;
    public String proxy_host;
    public int proxy_port;
    /** The profile's player; with channel_players on, the fallback for channels without their own. */
    public String player_id;
    public boolean channel_players;
    /** Base64 of the serialized scheduled tasks (TaskSchedulerService). */
    public String tasks_data;
    public long video_resume_time;
    public boolean external_player_send_key_event;
    public boolean external_player_send_back_key_event;
    public boolean external_player_send_exit_key_event;
    public boolean external_player_send_ok_key_event;

    /**
     * Transient, so it is not stored with the profile. While it is null, getChannelPlayers throws.
     */
    public transient DaoSession daoSession;
    public transient DBProfileDao myDao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getPortalUrl() {
        return portal_url;
    }

    @Override
    public void setPortalUrl(String portalUrl) {
        this.portal_url = portalUrl;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public boolean hasChannelPlayers() {
        return channel_players;
    }

    /** The per-channel players of this profile, read from the database on each call. */
    @SuppressWarnings("unchecked")
    @Override
    public List<ChannelPlayerChoice> getChannelPlayers() {
        // A profile made without a session has no way to query, and greenDAO's DaoException
        // reports that.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Picks the profile-channel rows whose profile id matches this one. The raw List cast
        // returns those rows as ChannelPlayerChoice, so the row class must implement that
        // interface, or a caller using an element gets a ClassCastException.
        return (List) daoSession.profileChannelDao.queryBuilder()
                .where(DBProfileChannelDao.Properties.ProfileId.eq(id)).list();
    }

    @Override
    public String getPlayerId() {
        return player_id;
    }

    @Override
    public void setPlayerId(String playerId) {
        this.player_id = playerId;
    }

    @Override
    public boolean isProxyEnabled() {
        return proxy_enabled;
    }

    @Override
    public String getProxyHost() {
        return proxy_host;
    }

    @Override
    public int getProxyPort() {
        return proxy_port;
    }
}
