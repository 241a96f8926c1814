/*
 * Gson-mapped description of a window with its URL, position, size, visibility and background
 * colour; Lombok adds a no-argument constructor, toString, equals and hashCode over all fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class WindowAttributes {
    @SerializedName("url")
    public String url;
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("visible")
    public Boolean visible;
    @SerializedName("backgroundColor")
    private String backgroundColor;
}
