/*
 * Base of the database entity classes; each gives its row id as a Long.
 */
package unnamed;

public abstract class BaseEntity {
    public abstract Long getId();
}
