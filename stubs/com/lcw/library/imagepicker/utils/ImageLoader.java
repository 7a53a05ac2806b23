// Stand-in for lcw ImagePicker's image loader interface, which no registry serves. The app's only
// implementer is release/GlideImageLoader: loadImage shows a picture, loadPreImage a preview,
// clearMemoryCache clears the loader's memory cache.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
