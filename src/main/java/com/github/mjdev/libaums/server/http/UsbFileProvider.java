package com.github.mjdev.libaums.server.http;

import com.github.mjdev.libaums.fs.UsbFile;

import java.io.IOException;

/**
 * Maps a request uri to a file on the usb device; returning null means there is no such file.
 */
public interface UsbFileProvider {

    /**
     * Called by the server to determine the file to serve for a request.
     * Basically implementers of this interface should perform some kind of
     * sanitation for the uri (e.g. limit the the usb device is only possible to access via a whitelisted path)
     * @param uri the uri supplied by the server
     * @throws IOException if there is an error
     * @return The file which should be served to the user or null if there is no such file on the usb device
     */
    UsbFile determineFileToServe(String uri) throws IOException;

}
