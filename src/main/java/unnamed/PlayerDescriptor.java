package unnamed;

/** A registered player: its class and its display name (PlayerEntry). */
public interface PlayerDescriptor {
    Class<? extends ChannelSpec> getPlayerClass();

    String getName();
}
