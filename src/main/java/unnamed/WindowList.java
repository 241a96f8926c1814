package unnamed;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The result list is final and starts empty, so it is never null.
 */
@ToString
@EqualsAndHashCode
public final class WindowList {
    @ConfigField(name = "errorCode")
    private int errorCode;
    @ConfigField(name = "errMsg")
    private String errMsg = "";
    /**
     * List of existing windows
     */
    @ConfigField(name = "result")
    public final List<Integer> list = new ArrayList<>();
}
