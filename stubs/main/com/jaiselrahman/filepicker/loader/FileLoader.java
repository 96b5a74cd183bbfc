/*
 * Stand-in for the file picker library's FileLoader (the library is not served here): it asks
 * MediaStore's Files table for every file and hands back those the configuration asks for
 * (documents by suffix, images, videos). Like the library's loader, it delivers later on the main
 * thread, not within the call.
 */
package com.jaiselrahman.filepicker.loader;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

public class FileLoader {

    /**
     * The restart flag is ignored in this stub; the library uses it to restart its loader instead
     * of reusing the existing one.
     */
    public static void loadFiles(final FragmentActivity activity, final FileResultCallback callback, final Configurations configs, boolean restart) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load(activity, callback, configs);
            }
        });
    }

    private static void load(FragmentActivity activity, FileResultCallback callback, Configurations configs) {
        ArrayList<MediaFile> files = new ArrayList<>();
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                int mediaType = cursor.getInt(1);
                if ((configs.isShowFiles() && hasSuffix(path, configs.getSuffixes()))
                        || (configs.isShowImages() && mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                        || (configs.isShowVideos() && mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)) {
                    files.add(new MediaFile(path, new File(path).getName()));
                }
            }
            cursor.close();
        }
        callback.onResult(files);
    }

    private static boolean hasSuffix(String path, String[] suffixes) {
        for (String suffix : suffixes) {
            if (path.toLowerCase().endsWith("." + suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
