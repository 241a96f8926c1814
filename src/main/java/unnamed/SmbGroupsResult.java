package unnamed;

import java.util.ArrayList;
import java.util.List;

/** GetSmbGroups' answer: the workgroups found, or the error. */
public class SmbGroupsResult {
    public List<String> groups = new ArrayList<>();
    public String errMsg = "";
}
