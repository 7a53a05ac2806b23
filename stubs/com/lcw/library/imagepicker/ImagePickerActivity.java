// Stand-in for lcw ImagePicker's picker screen, which no registry serves. A plain screen titled
// with the picker's title: it lists the media files under the shared DCIM and Pictures folders
// (and Movies when videos are shown), newest first: pictures (jpg, jpeg, png, webp, and gif
// unless GIFs are left out) when images are shown, videos (mp4, 3gp) when videos are. Paths
// already chosen start ticked; a tap ticks or unticks one, up to the most items; the confirm
// button returns RESULT_OK with the ticked paths under "selectItems". Back returns
// RESULT_CANCELED. There is no camera here. Needs a manifest entry.
package com.lcw.library.imagepicker;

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

public class ImagePickerActivity extends Activity {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private ImagePicker config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImagePicker.getInstance();
        if (config.title != null) {
            setTitle(config.title);
        }
        findMedia();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<String> names = new ArrayList<>();
        for (String p : paths) {
            names.add(new File(p).getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < paths.size(); i++) {
            if (config.imagePaths.contains(paths.get(i))) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.isItemChecked(position) && checked().size() > config.maxCount) {
                    list.setItemChecked(position, false);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECT_IMAGES, checked());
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

    private void findMedia() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        if (config.showVideo) {
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), found, 3);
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

    private void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                if (depth > 0) {
                    collect(f, out, depth - 1);
                }
            } else if (config.showImage && name.matches(".*\\.(jpe?g|png|webp)$")) {
                out.add(f);
            } else if (config.showImage && !config.filterGif && name.endsWith(".gif")) {
                out.add(f);
            } else if (config.showVideo && name.matches(".*\\.(mp4|3gp)$")) {
                out.add(f);
            }
        }
    }
}
