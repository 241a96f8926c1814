package unnamed;

import java.util.List;

/** The update service's answer to a check (UpdateCheckProvider): the updates it offers. */
public class UpdateResponse {
    private List<UpdateEntity> items;

    public List<UpdateEntity> getItems() {
        return items;
    }
}
