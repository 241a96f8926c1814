package unnamed;

/** An input device whose keys are mapped (table of DBRemoteControlDao). */
public class RemoteControlEntity extends BaseEntity {

    public Long id;
    public String name;
    public String descriptor;

    @Override
    public Long getId() {
        return id;
    }
}
