package unnamed;

/** A row of DBExternalPlayerSettingsDao; the table has no column besides its id. */
public class ExternalPlayerSettingsEntity extends BaseEntity {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }
}
