/*
 * A row that maps one key code of a remote control to an action, flagged for long press and as a
 * default. The full constructor fills every column; the empty one leaves them for the caller.
 */
package unnamed;

/** One mapped key of a remote control (table of DBRcKeyDao). */
public class RemoteControlKey extends BaseEntity {

    public Long id;
    public int key;
    public String action;
    public boolean is_long_press;
    public boolean is_default;
    /**
     * Primitive, so unlike id it can never be null.
     */
    public long remoteControlId;

    public RemoteControlKey() {
    }

    public RemoteControlKey(Long id, int key, String action, boolean is_long_press, boolean is_default, long remoteControlId) {
        this.id = id;
        this.key = key;
        this.action = action;
        this.is_long_press = is_long_press;
        this.is_default = is_default;
        this.remoteControlId = remoteControlId;
    }

    @Override
    public Long getId() {
        return id;
    }
}
