package unnamed;

/** What a ProfileDataStore reads and writes through: the database and the profile its rows belong to. */
public final class Profile {
    public final EntityStore database;
    public final UserAccount currentProfile;

    public Profile(EntityStore database, UserAccount currentProfile) {
        this.database = database;
        this.currentProfile = currentProfile;
    }
}
