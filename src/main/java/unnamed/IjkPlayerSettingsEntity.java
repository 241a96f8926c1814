package unnamed;

/** A row of DBIjkPlayerSettingsDao; the table has no column besides its id. */
public class IjkPlayerSettingsEntity extends BaseEntity {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }
}
