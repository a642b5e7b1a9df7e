/*
 * Lists the providers bundled as resource strings and passes the one the user taps to the activity
 * to load, remembering it as the selection.
 */
package at.valtetia.app.viewmodel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import at.nextstop.muenchen.R;
import at.valtetia.app.activities.ProviderActivity;
import at.valtetia.app.database.beans.Provider;

public class ProviderViewModel implements AdapterView.OnItemClickListener {
    private final ProviderActivity activity;
    private final List<Provider> providers = new ArrayList<>();
    private Provider selectedProvider;

    public ProviderViewModel(ProviderActivity activity) {
        this.activity = activity;
        for (String entry : activity.getResources().getStringArray(R.array.providers)) {
            // Each entry holds two fields around a literal pipe, escaped because split takes a
            // regex; an entry without a pipe makes index 1 throw.
            String[] provider = entry.split("\\|");
            providers.add(new Provider(provider[0], provider[1]));
        }
    }

    public void setView(View view) {
        ListView listView = view.findViewById(R.id.list);
        // ArrayAdapter shows each Provider through its toString.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, providers));
        listView.setOnItemClickListener(this);
    }

    public Provider getSelectedProvider() {
        return selectedProvider;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is stored before the activity is called, so getSelectedProvider already
        // returns it during the load.
        selectedProvider = providers.get(position);
        activity.loadProvider(selectedProvider);
    }
}
