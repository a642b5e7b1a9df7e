package at.valtetia.app.viewmodel;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.AActivity;
import at.valtetia.common.dialog.DialogBuilder;

/** The server's traffic messages, less those the user deleted. */
public class TrafficInfoViewModel {
    private final AActivity activity;
    private final ListView listView;
    private final SharedPreferences preferences;
    private final List<Map<String, String>> messages = new ArrayList<>();

    public TrafficInfoViewModel(final AActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONArray array = new JSONArray(activity.application.request("/trafficinfo"));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(array);
                        }
                    });
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void show(JSONArray array) {
        Set<String> deleted = preferences.getStringSet("deleted_messages", new HashSet<String>());
        for (int index = 0; index < array.length(); index++) {
            JSONObject message = array.optJSONObject(index);
            if (!deleted.contains(message.optString("id"))) {
                Map<String, String> row = new HashMap<>();
                row.put("id", message.optString("id"));
                row.put("title", message.optString("title"));
                row.put("text", message.optString("text"));
                messages.add(row);
            }
        }
        listView.setAdapter(new SimpleAdapter(activity, messages, android.R.layout.simple_list_item_2, new String[] {"title", "text"}, new int[] {android.R.id.text1, android.R.id.text2}));
    }

    /** Asks, then removes all messages for good. */
    public void deleteAllClicked() {
        final DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(activity.getString(R.string.menu_delete));
        dialog.setMessage(activity.getString(R.string.traffic_delete_msg));
        dialog.setPositiveButton(activity.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Set<String> deleted = new HashSet<>(preferences.getStringSet("deleted_messages", new HashSet<String>()));
                for (Map<String, String> message : messages) {
                    deleted.add(message.get("id"));
                }
                preferences.edit().putStringSet("deleted_messages", deleted).apply();
                messages.clear();
                listView.setAdapter(null);
            }
        });
        dialog.setNegativeButton(activity.getString(android.R.string.no), null);
        dialog.show();
    }
}
