/*
 * Stand-in for me.nereo.multi_image_selector.MultiImageSelectorActivity, an outside library that no
 * registry serves in the version used: lists the images of the device's media store (newest first);
 * up to EXTRA_SELECT_COUNT can be ticked (a tap returns at once when it is 1), and OK returns their
 * file paths as the string list EXTRA_RESULT.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // All images are listed as one flat list of file paths, without the library's folder
        // choice or camera entry.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
            c.close();
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        for (int i = 0; origin != null && i < paths.size(); i++) {
            list.setItemChecked(i, origin.contains(paths.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Single choice comes only from a count of 1 here; the library takes it from a
            // separate mode extra.
            if (max == 1) {
                finishWith(paths.get(position));
            } else if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            SparseBooleanArray checked = list.getCheckedItemPositions();
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (checked.get(i)) {
                    result.add(paths.get(i));
                }
            }
            finishWith(result.toArray(new String[0]));
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    private void finishWith(String... selected) {
        ArrayList<String> result = new ArrayList<>();
        java.util.Collections.addAll(result, selected);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
