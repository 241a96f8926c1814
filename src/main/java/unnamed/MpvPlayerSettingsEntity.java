package unnamed;

/** A row of DBMpvPlayerSettingsDao; the table has no column besides its id. */
public class MpvPlayerSettingsEntity extends BaseEntity {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }
}
