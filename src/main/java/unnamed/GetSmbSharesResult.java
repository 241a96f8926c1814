/*
 * Every field starts non-null, as an empty list and empty strings, so the answer serializes
 * complete even before anything is filled in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** GetSmbShares' answer: {"result": {"shares": [...], "serverIp": ..., "errMsg": ...}}. */
public class GetSmbSharesResult {
    public Shares result = new Shares();

    public static class Shares {
        public List<String> shares = new ArrayList<>();
        public String serverIp = "";
        public String errMsg = "";
    }
}
