/*
 * Carries the destination Uri and the output encoding for a crop. Instances come only through
 * Builder, which starts from JPEG at quality 90 with no size set. Values are stored exactly as
 * given, with no range checks.
 */
package com.jaltatec.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Where and how a crop is written. Width/height 0 keep the cropped region's own pixel size.
 */
public class CropIwaSaveConfig {

    private Uri dstUri;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 90;
    /**
     * Both stay 0 until Builder.setSize sets them.
     */
    private int width, height;

    public Uri getDstUri() {
        return dstUri;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {

        /**
         * build() returns this one instance every time, so setter calls made after build() still
         * change the object already handed out.
         */
        private final CropIwaSaveConfig config = new CropIwaSaveConfig();

        public Builder(Uri dstUri) {
            config.dstUri = dstUri;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            config.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            config.quality = quality;
            return this;
        }

        /** The output is scaled to exactly width x height. */
        public Builder setSize(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public CropIwaSaveConfig build() {
            return config;
        }
    }
}
