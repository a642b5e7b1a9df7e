/*
 * Holds one station of the provider database. Its toString gives the name, which list adapters
 * show.
 */
package at.valtetia.app.database.beans;

public class Station {
    public final int id;
    public final String name;
    public final double latitude;
    public final double longitude;

    public Station(int id, String name, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return name;
    }
}
