// Adapter standing in for com.subscaleview.ImageSource: the code imports this name, the served
// subsampling-scale-image-view-androidx 3.10.0 has the same class (final) in
// com.davemorrissey.labs.subscaleview; this wraps it.
package com.subscaleview;

public final class ImageSource {
    final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    /** A file path or a URI string (content://, file://, ...). */
    public static ImageSource uri(String uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }
}
