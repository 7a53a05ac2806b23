// Stand-in for yancy ImageSelector's ImageLoader (com.yancy.imageselector), which no registry
// serves: the app's loader that shows one picture in the picker. Serializable.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
