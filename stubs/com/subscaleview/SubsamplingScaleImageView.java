// Adapter standing in for com.subscaleview.SubsamplingScaleImageView: the code imports this name,
// the served subsampling-scale-image-view-androidx 3.10.0 has the view in
// com.davemorrissey.labs.subscaleview; this extends it and takes this package's ImageSource.
package com.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    /** The served listener under this package's name (onScaleChanged, onCenterChanged). */
    public interface OnStateChangedListener
            extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnStateChangedListener {
    }

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource) {
        setImage(imageSource.source);
    }
}
