// Stand-in for yancy ImageSelector's entry point, which no registry serves: open starts the
// picker screen for result with request code 1002, the code the app's screens check.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
}
