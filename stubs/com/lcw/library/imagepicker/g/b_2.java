// Stand-in for lcw ImagePicker's image loader interface, which no registry serves. It keeps the
// obfuscated name the app's only implementer (release/GlideImageLoader) uses: a(ImageView, path)
// shows a picture, b(ImageView, path) a preview, a() clears the loader's memory cache.
package com.lcw.library.imagepicker.g;

import android.widget.ImageView;

public interface b_2 {

    void a(ImageView imageView, String imagePath);

    void b(ImageView imageView, String imagePath);

    void a();
}
