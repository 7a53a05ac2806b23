// Stand-in for lcw ImagePicker's entry point (the ImagePicker singleton), which no registry
// serves. It keeps the obfuscated names ReleaseGoodsOneFragment calls, the only caller:
// a() the instance, a(String) title, a(boolean) show camera, b(boolean) show images,
// c(boolean) show videos, d(boolean) leave out GIFs, e(boolean) one media type only,
// a(int) most items, a(ArrayList) paths already chosen, a(loader) image loader, and
// a(Activity, requestCode), which starts the picker screen (ImagePickerActivity) for result.
// That screen returns the chosen paths under "selectItems".
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    String title;
    boolean showImage = true;
    boolean showVideo;
    boolean filterGif;
    int maxCount = 1;
    ArrayList<String> imagePaths = new ArrayList<>();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    public b_2 a(boolean showCamera) {
        return this;
    }

    public b_2 b(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public b_2 c(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public b_2 d(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    public b_2 e(boolean singleType) {
        return this;
    }

    public b_2 a(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public b_2 a(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<String>();
        return this;
    }

    public b_2 a(com.lcw.library.imagepicker.g.b_2 imageLoader) {
        return this;
    }

    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
