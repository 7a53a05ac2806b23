// Stand-in for Luban (top.zibin.luban.Luban), the picture compressor no registry serves. Written
// from SinceTwoActivity's chain with(ctx).load(file).ignoreBy(kb).setTargetDir(dir)
// .setCompressListener(l).launch(). It compresses for real on a background thread: a file under
// ignoreBy kilobytes is handed back as it is; a larger one is decoded with an inSampleSize that
// brings its longer side to at most MAX_SIDE pixels and written as JPEG (quality QUALITY) to the
// target directory, or to the app's cache directory when none is set or it cannot be made.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private File file;
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(out);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no picture file: " + file);
        }
        if (file.length() <= ignoreKb * 1024L) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + file);
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // The sample size doubles until the longer side is at most 1280 pixels, so a 4000x3000
        // picture gets 4 and comes out 1000x750. Luban itself instead derives inSampleSize from
        // the picture's aspect ratio and size, so output dimensions differ.
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = decode(opts);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        File out = new File(outDir(), "luban_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        // The bitmap is written without reading EXIF orientation, whereas Luban rotates JPEG input
        // by its EXIF orientation before saving.
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("cannot write: " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private Bitmap decode(BitmapFactory.Options opts) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    private File outDir() {
        if (!TextUtils.isEmpty(targetDir)) {
            File dir = new File(targetDir);
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        return dir;
    }
}
