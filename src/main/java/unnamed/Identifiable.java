package unnamed;

/** An event known by its id. */
public interface Identifiable {
    int getId();
}
