package unnamed;

/** Gives the active profile (AccountStore). */
public interface Session {
    UserAccount getUser();
}
