package unnamed;

/** The app database under another name (EntityStore). */
public interface PortalDatabase extends EntityStore {
}
