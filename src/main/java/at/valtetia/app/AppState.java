package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

/** What the screens hand on to each other. */
public class AppState {
    /** The station chosen in the station list; the departure monitor shows it. */
    public Station station;
}
