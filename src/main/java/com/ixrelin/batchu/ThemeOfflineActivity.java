/*
 * Fills the offline theme list with four entries built on the device, ids 1 to 4, all with the
 * same name, icon and description. No server call is made, which is why handleResponse is empty.
 */
package com.ixrelin.batchu;

import android.os.Bundle;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.OfflineThemeAdapter;
import com.ixrelin.batchu.vo.Listing;
import com.ixrelin.batchu.vo.Response;

import java.util.ArrayList;
import java.util.List;

public class ThemeOfflineActivity extends BaseActivity {

    private ListView listView = null;

    private List themes = new ArrayList();

    @Override
    public void handleResponse(Response response) {
    }

    public void loadThemes() {
        // Clearing first keeps repeat calls at four entries instead of adding another four.
        themes.clear();

        for (int i = 0; i < 4; i++) {
            Listing l = new Listing();
            l.setId(i + 1);
            l.setName("Tong Hop");
            l.setIcon("null");
            l.setDescription("note");
            themes.add(l);
        }

        // A new adapter is set on each call.
        OfflineThemeAdapter adapter = new OfflineThemeAdapter(this, themes, getLayoutInflater());
        listView.setAdapter(adapter);

        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_offline);
        listView = (ListView) findViewById(android.R.id.list);

        loadThemes();
    }
}
