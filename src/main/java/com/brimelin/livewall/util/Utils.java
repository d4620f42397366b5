/*
 * Small static helpers: capitalising a string, grabbing a frame from a video, and opening a
 * wallpaper path as a stream.
 */
package com.brimelin.livewall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.brimelin.livewall.config.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class Utils {

    /**
     * text must be non-empty; only the first character changes, so "live" becomes "Live".
     */
    public static String capitalizeFirstLetter(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // The header-map form accepts a network URL; the retriever is released in finally even
            // when this throws.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            return mediaMetadataRetriever.getFrameAtTime();
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    // a wallpaper's path is either in the assets (Constant.PATH_ASSET) or a URL
    public static InputStream openPath(Context context, String path) throws IOException {
        if (path.startsWith(Constant.PATH_ASSET)) {
            return context.getAssets().open(path.substring(Constant.PATH_ASSET.length()));
        }
        // Any path without the asset prefix is read as a URL, which blocks on the network.
        return new URL(path).openStream();
    }
}
