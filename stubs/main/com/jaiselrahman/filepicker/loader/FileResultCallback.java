/*
 * Stand-in for the file picker library's FileResultCallback (the library is not served here).
 */
package com.jaiselrahman.filepicker.loader;

import android.support.annotation.Nullable;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

public interface FileResultCallback {
    void onResult(@Nullable ArrayList<MediaFile> files);
}
