/*
 * Downloads an image by URL through Glide, decodes it, writes it as a JPEG under the public
 * Pictures directory and reports the outcome to a callback. run blocks on the download, so it
 * belongs on a background thread, and the callback fires on that same thread. saveBitmap records
 * the written file in savedFile, and run's finally block checks it to choose between success and
 * failure.
 */
package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveTask implements Runnable {

    private Context context ;
    private String imageUrl;
    private ImageCallback callback;
    /**
     * Set by saveBitmap; run checks it only when a bitmap was decoded.
     */
    private File savedFile;

    public ImageSaveTask(Context context, String imageUrl, ImageCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context ;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // 以原始尺寸下载图片文件
            File imageFile = Glide.with(context)
                    .load(imageUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            bitmap = BitmapFactory.decodeFile(imageFile.getPath());

            // A null bitmap, from a file that cannot be decoded, skips saving and leads to
            // onLoadFailed.
            if (bitmap != null) {
                // 在此处保存 Bitmap 到本地
                saveBitmap(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs both a decoded bitmap and a file still on disk; a failed compress
            // deletes the file, so that case reports onLoadFailed.
            if (bitmap != null && savedFile.exists()) {
                callback.onBitmapLoaded(bitmap);
            } else {
                callback.onLoadFailed();
            }
        }
    }

    public void saveBitmap(Context context,Bitmap bitmap){
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(appDir,"新建文件夹");
        if (!file.exists())
            file.mkdirs();
        // Millisecond timestamps give each save its own name unless two saves land in the same
        // millisecond.
        String fileName = System.currentTimeMillis()+".jpg";

        savedFile = new File(file,fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(savedFile);
            // Quality 100 is the highest JPEG setting; a false return is turned into an
            // IOException so the partial file is deleted below.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream))
                throw new IOException("compress failed");
            fileOutputStream.flush();
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            savedFile.delete();
        } finally {
            try {
                if (fileOutputStream != null){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //注册下多媒体数据到相册
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(savedFile.getPath()));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public interface ImageCallback {
        void onFileReady(File file);
        void onBitmapLoaded(Bitmap bitmap);
        void onLoadFailed();
    }
}
