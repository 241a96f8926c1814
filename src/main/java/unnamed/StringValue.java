package unnamed;

/** A value the page passes as JSON: {"value": ...}. */
public class StringValue {
    public String value;
}
