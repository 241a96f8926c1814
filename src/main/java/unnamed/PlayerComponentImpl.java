/*
 * Turns the values gathered by a PlayerComponentBuilder into providers and uses them to fill an
 * AbstractPlayer's fields. build() refuses to run until all seven inputs are set. The constructor
 * then wraps each input in an InstanceFactory, and wraps the playlist, player-manager and
 * media-session-controller factories in DoubleCheck, which creates each object once per component
 * on its first get(). The manager factory takes the playlist and input providers, and the
 * controller factory takes the manager provider, so the constructor must build them in that order.
 * As a result, every player injected by one component shares one playlist and one controller.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayerComponentImpl implements PlayerComponent {
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<Playlist> playlistProvider;
    private Provider<MediaSessionController> mediaSessionControllerProvider;
    /**
     * Kept as the raw instance so inject() hands players the exact object given to the builder;
     * sessionProvider wraps that same object for the player manager.
     */
    private AccountStore session;
    private WebViewManager webViewManager;
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<AccountStore> sessionProvider;
    private Provider<ChannelPlayerChoiceFactory> deviceFactoryProvider;
    private Provider<EntityStore> entityStoreProvider;
    private Provider<String> nameProvider;

    /**
     * The byte argument is unused: this package-visible overload only delegates to the private
     * constructor, and build() calls it with (byte) 0.
     */
    PlayerComponentImpl(PlayerComponentBuilder builder, byte marker) {
        this(builder);
    }

    private PlayerComponentImpl(PlayerComponentBuilder builder) {
        this.session = builder.session;
        this.playlistProvider = DoubleCheck.provider(PlaylistFactory.getInstance());
        this.applicationProvider = InstanceFactory.create(builder.application);
        this.contextProvider = InstanceFactory.create(builder.context);
        this.sessionProvider = InstanceFactory.create(builder.session);
        this.deviceFactoryProvider = InstanceFactory.create(builder.deviceFactory);
        this.entityStoreProvider = InstanceFactory.create(builder.entityStore);
        // Needs contextProvider, playlistProvider, sessionProvider, deviceFactoryProvider and
        // entityStoreProvider to be assigned already; moving this line up would hand the factory
        // null providers. Because of DoubleCheck, the PlayerManager is built at most once, on the
        // first get().
        this.playerManagerProvider = DoubleCheck.provider(PlayerManagerFactory.create(this.contextProvider, this.playlistProvider, this.sessionProvider, this.deviceFactoryProvider, this.entityStoreProvider));
        this.nameProvider = InstanceFactory.create(builder.name);
        // Runs after playerManagerProvider and nameProvider exist, for the same reason. The
        // controller is only created on the first inject() call, the sole place that reads this
        // provider.
        this.mediaSessionControllerProvider = DoubleCheck.provider(new MediaSessionControllerFactory(this.applicationProvider, this.playerManagerProvider, this.nameProvider));
        this.webViewManager = builder.webViewManager;
    }

    @Override
    public void inject(AbstractPlayer player) {
        // There is no null check on player, so a null argument throws NullPointerException here.
        // Each call overwrites these four fields, and repeated calls hand out the same playlist
        // and controller because their providers are memoized.
        player.session = this.session;
        player.playlist = this.playlistProvider.get();
        player.mediaSessionController = this.mediaSessionControllerProvider.get();
        player.webViewManager = this.webViewManager;
    }

    /**
     * Collects the seven inputs. Its fields are package-visible so the component constructor reads
     * them directly, and each stays null until its setter is called.
     */
    public static final class PlayerComponentBuilder implements ComponentBuilder {
        Application application;
        Context context;
        AccountStore session;
        ChannelPlayerChoiceFactory deviceFactory;
        EntityStore entityStore;
        WebViewManager webViewManager;
        String name;

        private PlayerComponentBuilder() {
        }

        /**
         * The byte is unused. This is the only constructor callable from outside the class, since
         * the no-argument one is private.
         */
        public PlayerComponentBuilder(byte marker) {
            this();
        }

        /**
         * Each setter stores its value through Preconditions.checkNotNull and returns this so calls can chain. Calling
         * a setter again replaces the earlier value.
         */
        @Override
        public ComponentBuilder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ComponentBuilder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public ComponentBuilder session(AccountStore session) {
            this.session = Preconditions.checkNotNull(session);
            return this;
        }

        @Override
        public ComponentBuilder deviceFactory(ChannelPlayerChoiceFactory deviceFactory) {
            this.deviceFactory = Preconditions.checkNotNull(deviceFactory);
            return this;
        }

        @Override
        public ComponentBuilder entityStore(EntityStore entityStore) {
            this.entityStore = Preconditions.checkNotNull(entityStore);
            return this;
        }

        @Override
        public ComponentBuilder webViewManager(WebViewManager webViewManager) {
            this.webViewManager = Preconditions.checkNotNull(webViewManager);
            return this;
        }

        @Override
        public ComponentBuilder name(String name) {
            this.name = Preconditions.checkNotNull(name);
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
                throw new IllegalStateException(AccountStore.class.getCanonicalName() + " must be set");
            } else if (this.deviceFactory == null) {
                throw new IllegalStateException(ChannelPlayerChoiceFactory.class.getCanonicalName() + " must be set");
            } else if (this.entityStore == null) {
                throw new IllegalStateException(EntityStore.class.getCanonicalName() + " must be set");
            } else {
                // The (byte) 0 only selects the package-visible constructor; by this point every
                // builder field is non-null.
                return new PlayerComponentImpl(this, (byte) 0);
            }
        }
    }
}
