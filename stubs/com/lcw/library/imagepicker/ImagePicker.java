// Stand-in for lcw ImagePicker's entry point (the ImagePicker singleton), which no registry
// serves, with the members ReleaseGoodsOneFragment, the only caller, calls: the title, whether
// to show the camera, images and videos, whether to leave out GIFs, one media type only, the
// most items, the paths already chosen, the image loader, and start, which starts the picker
// screen (ImagePickerActivity) for result. That screen returns the chosen paths under "selectItems".
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    String title;
    boolean showImage = true;
    boolean showVideo;
    boolean filterGif;
    int maxCount = 1;
    ArrayList<String> imagePaths = new ArrayList<>();

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<String>();
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
