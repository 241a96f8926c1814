package unnamed;

import java.util.ArrayList;
import java.util.List;

/** GetWifiGroups' answer: the networks a scan found. */
public class WifiInfoList {
    public List<WifiInfo> networks = new ArrayList<>();
}
