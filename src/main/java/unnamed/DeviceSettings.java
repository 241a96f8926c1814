package unnamed;

/** The app-wide settings row (AppSettings2). */
public interface DeviceSettings {
    String getAppLanguage();
    Integer getVideoAspectRatio();
    Integer getActivityHardwareAcceleration();
    String getScreenOrientation();
    Boolean getAlwaysShowOverlayButtons();
    Integer getControlsDisplayTimeout();
    void setVideoAspectRatio(Integer video_aspect_ratio);
    String getTempDirForUpdates();
    Boolean getHideNavigationBar();
    Boolean getUseSystemVolumeLevel();
    void setTempDirForUpdates(String temp_dir_for_updates);
    boolean isPipModeOnPause();
    Boolean getNetworkEnableCache();
    void setNetworkEnableCache(Boolean cacheEnabled);
    Integer getNetworkCacheSize();
    void setNetworkCacheSize(Integer sizeMb);
    Boolean getFirstStart();
    void setFirstStart(Boolean firstStart);
    Integer getBrowserScalingMethod();
    Long getProfileId();
    void setProfileId(Long profile_id);
    Integer getKeyboardType();
    Integer getSoftKeyboardIm();
    Boolean getPauseMediaInBackground();
    Boolean getRcEnabled();
    Boolean getAutostartOnBoot();
}
