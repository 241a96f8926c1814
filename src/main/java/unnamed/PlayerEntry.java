/*
 * Pairs a player class with its display name. The name is looked up once from a string resource in
 * the constructor and stays fixed from then on.
 */
package unnamed;

import android.content.Context;

public final class PlayerEntry implements PlayerDescriptor {
    private String playerName;
    private Class<? extends ChannelSpec> playerClass;

    public PlayerEntry(Context context, Class<? extends ChannelSpec> playerClass, int nameResId) {
        this.playerClass = playerClass;
        this.playerName = context.getString(nameResId);
    }

    @Override
    public final Class<? extends ChannelSpec> getPlayerClass() {
        return this.playerClass;
    }

    @Override
    public final String getName() {
        return this.playerName;
    }
}
