package at.valtetia.app.database.beans;

/** A route search: the names of its origin and destination. */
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
}
