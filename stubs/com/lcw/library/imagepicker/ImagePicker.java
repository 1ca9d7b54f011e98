// Stand-in for the com.lcw.library.imagepicker library (ImagePicker): builds the Intent of the
// picker screen, written from this app's calls.
package com.lcw.library.imagepicker;

import android.content.Context;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Each getInstance() starts a fresh set of options; buildIntent carries them to
 * ImagePickerActivity, which returns the chosen paths under EXTRA_SELECT_IMAGES.
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    public static final String KEY_TITLE = "title";
    public static final String KEY_SHOW_CAMERA = "showCamera";
    public static final String KEY_SHOW_IMAGE = "showImage";
    public static final String KEY_SHOW_VIDEO = "showVideo";
    public static final String KEY_FILTER_GIF = "filterGif";
    public static final String KEY_MAX_COUNT = "maxCount";
    public static final String KEY_SINGLE_TYPE = "singleType";
    public static final String KEY_SINGLE_SELECT = "singleSelect";

    // Not parcelable, so the screen reads the one last set here.
    private static ImageLoader sImageLoader;

    private final Intent options = new Intent();

    public static ImagePicker getInstance() {
        return new ImagePicker();
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public ImagePicker setTitle(String title) {
        options.putExtra(KEY_TITLE, title);
        return this;
    }

    /** Offers a tile that takes a new picture. */
    public ImagePicker showCamera(boolean showCamera) {
        options.putExtra(KEY_SHOW_CAMERA, showCamera);
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        options.putExtra(KEY_SHOW_IMAGE, showImage);
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        options.putExtra(KEY_SHOW_VIDEO, showVideo);
        return this;
    }

    /** true leaves GIF files out of the list. */
    public ImagePicker filterGif(boolean filterGif) {
        options.putExtra(KEY_FILTER_GIF, filterGif);
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        options.putExtra(KEY_MAX_COUNT, maxCount);
        return this;
    }

    /** true forbids choosing images and videos together. */
    public ImagePicker setSingleType(boolean singleType) {
        options.putExtra(KEY_SINGLE_TYPE, singleType);
        return this;
    }

    /** true: single choice, the first tap returns that item. */
    public ImagePicker setSelectionMode(boolean single) {
        options.putExtra(KEY_SINGLE_SELECT, single);
        return this;
    }

    /** The paths chosen last time, shown as already chosen. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        options.putStringArrayListExtra(EXTRA_SELECT_IMAGES, imagePaths);
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
        return this;
    }

    public Intent buildIntent(Context context) {
        return new Intent(options).setClass(context, ImagePickerActivity.class);
    }
}
