/*
 * Keeps the local trip history and favourite station names in "app.db", and caches the history in
 * memory.
 */
package at.valtetia.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import at.valtetia.app.database.beans.TripHistory;

public class DataSource extends SQLiteOpenHelper {
    /** Newest first. */
    public final List<TripHistory> tripHistories = new ArrayList<>();

    public DataSource(Context context) {
        super(context, "app.db", null, 1);
        // The first read runs onCreate on a fresh install, so the tables exist before this query.
        // Ordering by id descending puts the newest trip first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT origin, destination FROM history ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            tripHistories.add(new TripHistory(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, origin TEXT, destination TEXT)");
        db.execSQL("CREATE TABLE favourites (name TEXT PRIMARY KEY)");
    }

    /**
     * There is only schema version 1, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addTripHistory(TripHistory trip) {
        ContentValues values = new ContentValues();
        values.put("origin", trip.from);
        values.put("destination", trip.to);
        getWritableDatabase().insert("history", null, values);
        // The new trip goes in at index 0 to keep the list newest first. A repeated trip is kept
        // as a new entry.
        tripHistories.add(0, trip);
    }

    public boolean isFavourite(String name) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "favourites", "name = ?", new String[] {name}) > 0;
    }

    public void setFavourite(String name, boolean favourite) {
        if (favourite) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            // Name is the primary key, so marking a favourite twice does nothing.
            getWritableDatabase().insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            getWritableDatabase().delete("favourites", "name = ?", new String[] {name});
        }
    }
}
