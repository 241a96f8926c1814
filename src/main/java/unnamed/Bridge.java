package unnamed;

/** A JavaScript object added to a portal web view (BaseBridge). */
public interface Bridge {
}
