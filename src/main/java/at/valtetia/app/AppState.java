/*
 * Holds the one station shared between the station list and the departure monitor.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

public class AppState {
    /** The station chosen in the station list; the departure monitor shows it. */
    public Station station;
}
