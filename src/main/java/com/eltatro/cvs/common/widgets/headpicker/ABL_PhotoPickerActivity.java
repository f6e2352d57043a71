/*
 * Builds the photo list once in onCreate: an optional camera tile, followed by every matching
 * image file found by walking the public DCIM and Pictures folders, sorted by modification time.
 * The grid adapter and the click handler share that list and the selected list. Each tap toggles
 * one path, redraws the checkboxes and updates the counter on the done button, and done turns the
 * selection into the activity result.
 */
package com.eltatro.cvs.common.widgets.headpicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * Picks up to MAX_COUNT images from the device's pictures (DCIM and Pictures), shown in a grid of
 * "column" columns, newest first; GIFs only with SHOW_GIF, a camera tile first with SHOW_CAMERA.
 * "完成" returns the chosen paths as SELECTED_PHOTOS (and the first as the Uri "abl_out_uri"),
 * with EXTRA_RECYCLVIEW_POSITION handed back as it came.
 */
public class ABL_PhotoPickerActivity extends BaseActivity {
    /**
     * Marks the camera tile. It is compared with equals and is never added to selected.
     */
    private static final String CAMERA = "";

    private final List<String> photos = new ArrayList<>();
    /**
     * Paths in the order they were picked; done puts this list in the result, and its first entry
     * becomes abl_out_uri.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private PhotoAdapter adapter;
    private TextView doneView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        // The defaults are 9 images, camera tile shown, GIFs left out and 3 columns.
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        if (intent.getBooleanExtra("SHOW_CAMERA", true)) {
            // Added first, so grid position 0 is the camera and every grid position indexes photos
            // directly.
            photos.add(CAMERA);
        }
        photos.addAll(findPictures(intent.getBooleanExtra("SHOW_GIF", false)));

        GridView grid = (GridView) findViewById(R.id.grid_photos);
        grid.setNumColumns(intent.getIntExtra("column", 3));
        adapter = new PhotoAdapter(this, photos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        doneView = (TextView) findViewById(R.id.tv_picker_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        findViewById(R.id.tv_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows 0 of maxCount before any tap.
        showCount();
    }

    private static List<String> findPictures(boolean withGif) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), withGif, files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), withGif, files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a puts the newest file first: a file with lastModified 2000
                // sorts above one with 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, boolean withGif, List<File> into) {
        // listFiles gives null for a missing or unreadable folder, which ends that branch of the
        // walk instead of throwing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lowercased so that a name like IMG_1.JPG still matches .jpg.
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                // Subfolders are walked recursively, to any depth.
                collect(child, withGif, into);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || withGif && name.endsWith(".gif")) {
                into.add(child);
            }
        }
    }

    private void toggle(String photo) {
        if (CAMERA.equals(photo)) {
            // The camera is a device this host does not have.
            showToast(getString(R.string.picker_no_camera));
        } else if (selected.remove(photo)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() >= maxCount) {
            showToast(getString(R.string.picker_max_count, maxCount));
        } else {
            selected.add(photo);
            adapter.notifyDataSetChanged();
        }
        // Runs after every branch, refusals included, so the counter matches selected.
        showCount();
    }

    private void showCount() {
        doneView.setText(getString(R.string.picker_done, selected.size(), maxCount));
    }

    private void done() {
        if (selected.isEmpty()) {
            // With nothing chosen, the result carries no data.
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("SELECTED_PHOTOS", selected);
            // Only the first path also goes out as a file Uri.
            data.putExtra("abl_out_uri", Uri.fromFile(new File(selected.get(0))));
            if (getIntent().hasExtra("EXTRA_RECYCLVIEW_POSITION")) {
                // Copied only when the caller sent it, so the -1 default is never used.
                data.putExtra("EXTRA_RECYCLVIEW_POSITION", getIntent().getIntExtra("EXTRA_RECYCLVIEW_POSITION", -1));
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private class PhotoAdapter extends CommonAdapter<String> {
        private PhotoAdapter(Context context, List<String> photos) {
            super(context, photos, R.layout.item_photo_picker);
        }

        @Override
        public void convert(ViewHolder holder, String photo, int position) {
            ImageView image = holder.getView(R.id.img_photo);
            CheckBox check = holder.getView(R.id.cb_photo);
            if (CAMERA.equals(photo)) {
                image.setImageResource(R.drawable.ic_camera);
                // The camera tile has no checkbox.
                check.setVisibility(View.GONE);
            } else {
                Glide.with(ABL_PhotoPickerActivity.this).load(new File(photo))
                        .placeholder(new ColorDrawable(Color.LTGRAY)).centerCrop().into(image);
                check.setVisibility(View.VISIBLE);
                // The check state comes from selected on every bind, which is why toggle redraws
                // the whole grid.
                check.setChecked(selected.contains(photo));
            }
        }
    }
}
