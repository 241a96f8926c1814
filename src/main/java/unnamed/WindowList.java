/*
 * Gson-mapped reply holding an error code, an error message and the ids of existing windows. Gson
 * uses the default constructor, so when the JSON omits them errMsg stays "" and list stays empty.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public final class WindowList {
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("errMsg")
    private String errMsg = "";
    /**
     * List of existing windows
     */
    @SerializedName("result")
    public final List<Integer> list = new ArrayList<>();
}
