package unnamed;

import java.util.ArrayList;
import java.util.List;

/** GetSmbServers' answer: the servers of the workgroup, or the error. */
public class GetSmbServersResult {
    public List<String> result = new ArrayList<>();
    public String errMsg = "";
}
