package com.i1515.ywchangeclient.bean;

import java.io.File;

/**
 * Event posted when an update download has finished; type 1 is an installable package.
 */
public class FileUpdateBean {

    private File file;
    private int type;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
