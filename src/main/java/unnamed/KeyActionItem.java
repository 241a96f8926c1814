package unnamed;

/** An action a key can be mapped to: the name of a MAG remote key of IMagKeyCodes. */
public final class KeyActionItem {
    public final String actionName;

    KeyActionItem(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        return actionName;
    }
}
