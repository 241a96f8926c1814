/*
 * Lists every stored UpdateEntity as one text row in a plain ArrayAdapter: its version name first,
 * then each of its news texts on a line of its own.
 */
package com.telvovia.stbemu.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.telvovia.stbemu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalState;
import unnamed.UpdateEntity;
import unnamed.UpdateNewsEntity;

/** The updates the update checker stored, each with its version name and its news. */
public class UpdatesInfoActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.updates_info_title);
        List<String> rows = new ArrayList<>();
        // The rows are read once when the screen opens and do not follow later changes.
        for (UpdateEntity update : GlobalState.component.getPreferences().findAll(UpdateEntity.class)) {
            // String.valueOf shows a missing version name as "null" rather than failing.
            StringBuilder row = new StringBuilder(String.valueOf(update.version_name));
            for (UpdateNewsEntity news : update.getNews()) {
                row.append('\n').append(news.getText());
            }
            rows.add(row.toString());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
