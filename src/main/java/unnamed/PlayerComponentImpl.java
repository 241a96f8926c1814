package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Wires the player dependencies from the builder's values. Instances exist only through
 * PlayerComponentBuilder.build.
 */
public final class PlayerComponentImpl implements PlayerComponent {
    private dhh<PlayerManager> playerManagerProvider;
    private dhh<Playlist> playlistProvider;
    private dhh<MediaSessionController> mediaSessionControllerProvider;
    private Session session;
    private WebViewManager webViewManager;
    private dhh<Application> applicationProvider;
    private dhh<Context> contextProvider;
    private dhh<Session> sessionProvider;
    private dhh<DeviceFactory> deviceFactoryProvider;
    private dhh<EntityStore> entityStoreProvider;
    private dhh<String> nameProvider;

    /**
     * The marker byte is ignored and only selects this overload. build() passes 0.
     */
    PlayerComponentImpl(PlayerComponentBuilder builder, byte marker) {
        this(builder);
    }

    /**
     * Order matters here. The player manager provider needs the context, playlist, session, device
     * factory and entity store providers set first. The media session provider needs the
     * application, player manager and name providers set first.
     */
    private PlayerComponentImpl(PlayerComponentBuilder builder) {
        this.session = builder.session;
        this.playlistProvider = cxh.a(PlaylistFactory.getInstance());
        this.applicationProvider = cxj.a(builder.application);
        this.contextProvider = cxj.a(builder.context);
        this.sessionProvider = cxj.a(builder.session);
        this.deviceFactoryProvider = cxj.a(builder.deviceFactory);
        this.entityStoreProvider = cxj.a(builder.entityStore);
        this.playerManagerProvider = cxh.a(PlayerManagerFactory.create(this.contextProvider, this.playlistProvider, this.sessionProvider, this.deviceFactoryProvider, this.entityStoreProvider));
        this.nameProvider = cxj.a(builder.name);
        this.mediaSessionControllerProvider = cxh.a(new MediaSessionControllerFactory(this.applicationProvider, this.playerManagerProvider, this.nameProvider));
        this.webViewManager = builder.webViewManager;
    }

    /**
     * Injects in a fixed order: session, playlist, media session controller, then web view
     * manager. The playlist and controller are fetched through their providers on every call. The
     * session and web view manager are the exact objects given to the builder.
     */
    @Override
    public void inject(AbstractPlayer player) {
        player.session = this.session;
        player.playlist = this.playlistProvider.b();
        player.mediaSessionController = this.mediaSessionControllerProvider.b();
        player.webViewManager = this.webViewManager;
    }

    public static final class PlayerComponentBuilder implements ComponentBuilder {
        Application application;
        Context context;
        Session session;
        DeviceFactory deviceFactory;
        EntityStore entityStore;
        WebViewManager webViewManager;
        String name;

        private PlayerComponentBuilder() {
        }

        /**
         * The marker byte is ignored. It only makes this public constructor differ from the
         * private one.
         */
        public PlayerComponentBuilder(byte marker) {
            this();
        }

        /**
         * Each setter stores its value through cxm.a and returns this so calls can chain. Calling
         * a setter again replaces the earlier value.
         */
        @Override
        public ComponentBuilder application(Application application) {
            this.application = cxm.a(application);
            return this;
        }

        @Override
        public ComponentBuilder context(Context context) {
            this.context = cxm.a(context);
            return this;
        }

        @Override
        public ComponentBuilder session(Session session) {
            this.session = cxm.a(session);
            return this;
        }

        @Override
        public ComponentBuilder deviceFactory(DeviceFactory deviceFactory) {
            this.deviceFactory = cxm.a(deviceFactory);
            return this;
        }

        @Override
        public ComponentBuilder entityStore(EntityStore entityStore) {
            this.entityStore = cxm.a(entityStore);
            return this;
        }

        @Override
        public ComponentBuilder webViewManager(WebViewManager webViewManager) {
            this.webViewManager = cxm.a(webViewManager);
            return this;
        }

        @Override
        public ComponentBuilder name(String name) {
            this.name = cxm.a(name);
            return this;
        }

        /**
         * Checks run in a fixed order: context, application, name, webViewManager, session,
         * deviceFactory, entityStore. Only the first missing value is reported, using its canonical class name. For
         * example, an unset name gives "java.lang.String must be set".
         */
        @Override
        public PlayerComponent build() {
            if (this.context == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            } else if (this.application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            } else if (this.name == null) {
                throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
            } else if (this.webViewManager == null) {
                throw new IllegalStateException(WebViewManager.class.getCanonicalName() + " must be set");
            } else if (this.session == null) {
                throw new IllegalStateException(Session.class.getCanonicalName() + " must be set");
            } else if (this.deviceFactory == null) {
                throw new IllegalStateException(DeviceFactory.class.getCanonicalName() + " must be set");
            } else if (this.entityStore == null) {
                throw new IllegalStateException(EntityStore.class.getCanonicalName() + " must be set");
            } else {
                return new PlayerComponentImpl(this, (byte) 0);
            }
        }
    }
}
