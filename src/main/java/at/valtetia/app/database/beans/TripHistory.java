/*
 * Holds a past origin and destination pair, shown as "origin – destination".
 */
package at.valtetia.app.database.beans;

public class TripHistory {
    public final String from;
    public final String to;

    public TripHistory(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getDialogString() {
        return from + " – " + to;
    }

    @Override
    public String toString() {
        return getDialogString();
    }
}
