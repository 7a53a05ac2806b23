// Stand-in for yancy ImageSelector's ImageConfig and its Builder, which no registry serves: what
// the picker screen is asked for (single or several pictures, how many at most, the paths already
// chosen, the colours of its bar, where a camera shot would go).
package com.yancy.imageselector;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Builder here ignores its image loader and showCamera, so no loader or camera request reaches
 * the config, unlike ImageSelector's builder, which keeps the loader to draw thumbnails and the
 * camera flag.
 */
public class ImageConfig implements Serializable {

    final boolean multiSelect;
    final int maxSize;
    final ArrayList<String> pathList;
    final String filePath;
    final int titleBgColor;
    final int titleSubmitTextColor;

    private ImageConfig(Builder b) {
        multiSelect = b.multiSelect;
        maxSize = b.maxSize;
        pathList = new ArrayList<>(b.pathList);
        filePath = b.filePath;
        titleBgColor = b.titleBgColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
    }

    public static class Builder {

        private boolean multiSelect;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "/ImageSelector/Pictures";
        private int titleBgColor = 0xFF3F51B5;
        private int titleSubmitTextColor = 0xFFFFFFFF;

        public Builder(ImageLoader loader) {
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder mutiSelect() {
            multiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder pathList(ArrayList<String> paths) {
            pathList = paths != null ? paths : new ArrayList<String>();
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
