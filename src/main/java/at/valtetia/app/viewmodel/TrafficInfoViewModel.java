/*
 * Loads traffic messages from the server into a list as soon as it is built, hiding those the user
 * deleted before. Deleted ids live in a string set in default shared preferences. ids collects
 * every message shown, so delete-all can add them all to that set at once.
 */
package at.valtetia.app.viewmodel;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import at.nextstop.muenchen.R;
import at.valtetia.app.Application;
import at.valtetia.app.activities.AActivity;
import at.valtetia.common.dialog.DialogBuilder;

public class TrafficInfoViewModel {
    private final AActivity activity;
    private final ArrayAdapter<String> adapter;
    private final SharedPreferences preferences;
    /**
     * Ids of the messages listed so far, which excludes those already deleted.
     */
    private final Set<String> ids = new HashSet<>();

    public TrafficInfoViewModel(final AActivity activity, ListView listView) {
        this.activity = activity;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.application.request(activity, "/trafficinfo", new Application.Answer() {
            @Override
            public void onAnswer(String answer) {
                // A failed request leaves the list empty and shows no message.
                if (answer == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(answer);
                    Set<String> deleted = deleted();
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject message = array.getJSONObject(index);
                        // Each message needs an id, a title and text; a missing field ends the
                        // loop, and the messages added so far stay listed.
                        if (!deleted.contains(message.getString("id"))) {
                            ids.add(message.getString("id"));
                            adapter.add(message.getString("title") + "\n" + message.getString("text"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Set<String> deleted() {
        return preferences.getStringSet("deleted_messages", new HashSet<String>());
    }

    public void deleteAllClicked() {
        final DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(activity.getString(R.string.menu_delete));
        dialog.setMessage(activity.getString(R.string.traffic_delete_msg));
        dialog.setPositiveButton(activity.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Merges the previously deleted ids into ids, so the stored set keeps the old
                // deletions as well as the messages now listed.
                ids.addAll(deleted());
                preferences.edit().putStringSet("deleted_messages", ids).apply();
                adapter.clear();
            }
        });
        dialog.setNegativeButton(activity.getString(android.R.string.no), null);
        dialog.show();
    }
}
