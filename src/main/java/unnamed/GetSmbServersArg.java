package unnamed;

/** GetSmbServers' argument: {"group": workgroup}. */
public class GetSmbServersArg {
    public String group;
}
