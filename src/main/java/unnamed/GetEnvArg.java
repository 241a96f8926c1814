package unnamed;

import java.util.List;

/** GetEnv's argument: {"varList": [names]}. */
public class GetEnvArg {
    public List<String> varList;
}
