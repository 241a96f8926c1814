package unnamed;

/** GetSmbShares' argument: {"group": server}. */
public class GetSmbSharesArg {
    public String group;
}
