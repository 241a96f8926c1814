package unnamed;

import java.util.HashMap;
import java.util.Map;

/** GetEnv's answer: {"result": {name: value}}. */
public class GetEnvResult {
    public Map<String, String> result = new HashMap<>();
}
