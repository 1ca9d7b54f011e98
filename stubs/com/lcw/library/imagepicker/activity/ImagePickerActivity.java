// Stand-in for the com.lcw.library.imagepicker library: the picker screen. Lists the device's
// images (and videos when asked) in a grid and returns the chosen paths as "selectItems".
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamerole.orcameralib.CameraActivity;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class ImagePickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};
    private static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".webm"};

    private final ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> selected;
    private boolean showCamera, showImage, showVideo, filterGif, singleType, singleSelect;
    private int maxCount;
    private String cameraPath;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        showCamera = in.getBooleanExtra(ImagePicker.KEY_SHOW_CAMERA, false);
        showImage = in.getBooleanExtra(ImagePicker.KEY_SHOW_IMAGE, true);
        showVideo = in.getBooleanExtra(ImagePicker.KEY_SHOW_VIDEO, false);
        filterGif = in.getBooleanExtra(ImagePicker.KEY_FILTER_GIF, false);
        singleType = in.getBooleanExtra(ImagePicker.KEY_SINGLE_TYPE, false);
        singleSelect = in.getBooleanExtra(ImagePicker.KEY_SINGLE_SELECT, false);
        maxCount = Math.max(1, in.getIntExtra(ImagePicker.KEY_MAX_COUNT, 1));
        selected = new ArrayList<>();
        ArrayList<String> last = in.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (last != null) {
            for (String path : last) {
                if (selected.size() < maxCount && new File(path).isFile()) {
                    selected.add(path);
                }
            }
        }
        loadItems();
        setContentView(buildViews(in.getStringExtra(ImagePicker.KEY_TITLE)));
        updateDone();
    }

    private View buildViews(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title == null ? "相册" : title);
        titleView.setTextSize(18);
        titleView.setPadding(32, 0, 0, 0);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWithResult());
        bar.addView(doneButton);
        root.addView(bar);

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size() + (showCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return showCamera && position == 0 ? null : items.get(position - (showCamera ? 1 : 0));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout tile = (FrameLayout) convertView;
                if (tile == null) {
                    tile = new FrameLayout(ImagePickerActivity.this);
                    tile.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(ImagePickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tile.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(ImagePickerActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0xFF1AAD19);
                    mark.setPadding(12, 0, 12, 0);
                    tile.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                ImageView image = (ImageView) tile.getChildAt(0);
                TextView mark = (TextView) tile.getChildAt(1);
                String path = (String) getItem(position);
                if (path == null) {
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    mark.setVisibility(View.GONE);
                    return tile;
                }
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader loader = ImagePicker.getImageLoader();
                if (loader != null) {
                    loader.loadImage(image, path);
                } else {
                    image.setImageURI(Uri.fromFile(new File(path)));
                }
                int index = selected.indexOf(path);
                mark.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                mark.setText(String.valueOf(index + 1));
                return tile;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = (String) adapter.getItem(position);
            if (path == null) {
                takePicture();
            } else {
                toggle(path);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void toggle(String path) {
        if (selected.remove(path)) {
            updateDone();
            return;
        }
        if (singleSelect) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        if (singleType && !selected.isEmpty() && isVideo(selected.get(0)) != isVideo(path)) {
            Toast.makeText(this, "图片和视频不能同时选择", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(path);
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
        finish();
    }

    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraPath = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, cameraPath);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && new File(cameraPath).isFile()) {
            items.add(0, cameraPath);
            toggle(cameraPath);
        }
    }

    /**
     * The media store's images/videos plus the pictures folders, newest first.
     */
    private void loadItems() {
        Set<String> found = new LinkedHashSet<>();
        try (Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)}, null)) {
            while (c != null && c.moveToNext()) {
                found.add(c.getString(0));
            }
        } catch (RuntimeException e) {
            // No media store access here: the folders below still list the files.
        }
        // Besides the media store, this stub also walks the public Pictures and DCIM folders and
        // the app's own pictures folder, recursively; the library's scanners list only what media
        // store queries return.
        addFiles(found, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addFiles(found, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        addFiles(found, getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        for (String path : found) {
            boolean video = isVideo(path);
            boolean image = hasExt(path, IMAGE_EXT) && !(filterGif && hasExt(path, ".gif"));
            if (path != null && new File(path).isFile() && ((image && showImage) || (video && showVideo))) {
                items.add(path);
            }
        }
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
    }

    private static void addFiles(Set<String> found, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                addFiles(found, f);
            } else {
                found.add(f.getPath());
            }
        }
    }

    private static boolean isVideo(String path) {
        return hasExt(path, VIDEO_EXT);
    }

    private static boolean hasExt(String path, String... exts) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        for (String ext : exts) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
