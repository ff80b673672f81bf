/*
 * Keeps a path and MIME type from construction and passes both, as one-element arrays, to
 * MediaScannerConnection.scanFile with a null callback, so scan returns at once and the scan's
 * result is never reported back.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands one file, with its MIME type, to the system's media scanner, so other apps see it again.
 */
public class MediaScannerWrapper {
    private final Context context;
    private final String path;
    private final String mimeType;

    public MediaScannerWrapper(Context context, String path, String mimeType) {
        this.context = context;
        this.path = path;
        this.mimeType = mimeType;
    }

    public void scan() {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
    }
}
