/*
 * Holds a transit provider's id and its display name.
 */
package at.valtetia.app.database.beans;

public class Provider {
    private final String id;
    public final String name;

    public Provider(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
