package unnamed;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok generates a no-argument constructor, toString, equals and hashCode over all seven fields.
 */
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class WindowAttributes {
    @ConfigField(name = "url")
    public String url;
    @ConfigField(name = "x")
    private int x;
    @ConfigField(name = "y")
    private int y;
    @ConfigField(name = "width")
    private int width;
    @ConfigField(name = "height")
    private int height;
    @ConfigField(name = "visible")
    public Boolean visible;
    @ConfigField(name = "backgroundColor")
    private String backgroundColor;
}
