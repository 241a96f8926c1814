package unnamed;

/** A row of DBExoPlayerSettingsDao; the table has no column besides its id. */
public class ExoPlayerSettingsEntity extends BaseEntity {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }
}
