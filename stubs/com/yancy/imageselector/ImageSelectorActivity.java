// Stand-in for yancy ImageSelector's picker screen, which no registry serves. A plain screen: it
// lists the picture files (jpg, jpeg, png, gif, webp) under the shared DCIM and Pictures folders
// and the config's filePath under external storage, newest first, with the config's paths
// already ticked; a tap ticks or unticks one (one at most without mutiSelect, else up to the max
// size), and the confirm button returns RESULT_OK with the ticked paths under "select_result".
// Back returns RESULT_CANCELED. There is no camera here. Needs a manifest entry.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_CONFIG = "config";

    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ImageConfig.Builder(null).build();
        }
        findPictures();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setBackgroundColor(config.titleBgColor);
        confirm.setTextColor(config.titleSubmitTextColor);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<String> names = new ArrayList<>();
        for (String p : paths) {
            names.add(new File(p).getName());
        }
        // Rows show only each file's name in a plain list and the config's ImageLoader is never
        // called, whereas the library's picker draws thumbnails through that loader in a grid.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < paths.size(); i++) {
            if (config.pathList.contains(paths.get(i))) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!list.isItemChecked(position)) {
                    return;
                }
                int max = config.multiSelect ? config.maxSize : 1;
                if (max == 1) {
                    for (int i = 0; i < paths.size(); i++) {
                        if (i != position) {
                            list.setItemChecked(i, false);
                        }
                    }
                } else if (checked().size() > max) {
                    list.setItemChecked(position, false);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, checked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private ArrayList<String> checked() {
        ArrayList<String> out = new ArrayList<>();
        SparseBooleanArray states = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (states.get(i)) {
                out.add(paths.get(i));
            }
        }
        return out;
    }

    /**
     * Pictures are found by walking the DCIM and Pictures folders and the config's filePath up to
     * three folder levels deep, not through the media store the library's picker reads, so
     * pictures stored anywhere else do not appear.
     */
    private void findPictures() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        if (config.filePath != null) {
            collect(new File(Environment.getExternalStorageDirectory(), config.filePath), found, 3);
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : found) {
            String p = f.getAbsolutePath();
            if (!paths.contains(p)) {
                paths.add(p);
            }
        }
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) {
                    collect(f, out, depth - 1);
                }
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)$")) {
                out.add(f);
            }
        }
    }
}
