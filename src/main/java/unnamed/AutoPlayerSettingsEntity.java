package unnamed;

/** A row of DBAutoPlayerSettingsDao; the table has no column besides its id. */
public class AutoPlayerSettingsEntity extends BaseEntity {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }
}
