package unnamed;

/** A row of DBInternalPlayerSettingsDao; the table has no column besides its id. */
public class InternalPlayerSettingsEntity extends BaseEntity {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }
}
