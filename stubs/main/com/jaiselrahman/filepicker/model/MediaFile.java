/*
 * Stand-in for the file picker library's MediaFile (the library is not served here): one file
 * that FileLoader found, with the members the app reads.
 */
package com.jaiselrahman.filepicker.model;

/**
 * Unlike the library's MediaFile, this stub is not Parcelable.
 */
public class MediaFile {
    private final String path;
    private final String name;

    public MediaFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
