/*
 * Stand-in for the file picker library's Configurations (the library is not served here): only
 * the builder calls the app makes. FileLoader reads what to list from it.
 */
package com.jaiselrahman.filepicker.config;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

public class Configurations {
    boolean showFiles;
    boolean showImages;
    boolean showVideos;
    String[] suffixes = new String[0];

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public String[] getSuffixes() {
        return suffixes;
    }

    public static class Builder {
        private final Configurations configurations = new Configurations();

        /** The picker's own permission prompt; the loader has no screen, so this is not used. */
        public Builder setCheckPermission(boolean checkPermission) {
            return this;
        }

        /** The picker screen's preselection; the loader has no screen, so this is not used. */
        public Builder setSelectedMediaFiles(ArrayList<MediaFile> selectedMediaFiles) {
            return this;
        }

        /** The picker screen's selection limit; the loader has no screen, so this is not used. */
        public Builder setMaxSelection(int maxSelection) {
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            configurations.showFiles = showFiles;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            configurations.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            configurations.showVideos = showVideos;
            return this;
        }

        public Builder setSuffixes(String... suffixes) {
            configurations.suffixes = suffixes;
            return this;
        }

        public Configurations build() {
            return configurations;
        }
    }
}
