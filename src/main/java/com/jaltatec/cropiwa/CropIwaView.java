/*
 * Keeps a decoded bitmap, a matrix mapping it into view coordinates and a crop rectangle in view
 * coordinates; gestures change either the matrix or the rectangle. onDraw paints the picture under
 * a dim layer with the crop shape cleared out. setImageUri decodes on the caller's thread and
 * reset fits the picture once the view has a size. crop snapshots the matrix, rectangle, scale and
 * mask, renders on a worker thread, and every listener call goes through mainHandler onto the main
 * thread.
 */
package com.jaltatec.cropiwa;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.jaltatec.cropiwa.config.CropIwaImageViewConfig;
import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;
import com.jaltatec.cropiwa.config.CropIwaSaveConfig;
import com.jaltatec.cropiwa.shape.CropIwaShapeMask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪视图: shows the picture of setImageUri under a crop area. One finger moves the picture, two
 * fingers zoom it; with dynamic crop a finger near a corner of the area drags that corner.
 * crop() writes the part of the picture under the area.
 */
public class CropIwaView extends FrameLayout {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    /**
     * Longest side, in pixels, that a decoded picture may keep.
     */
    private static final int MAX_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Matrix imageMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig(this::invalidate);
    /**
     * A changed image config reapplies scale with factor 1 around the crop centre, which clamps
     * the current zoom into the new range.
     */
    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(
            () -> scaleBy(1f, cropRect.centerX(), cropRect.centerY()));
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final float density;
    private Bitmap bitmap;
    /**
     * Fit scale from reset; the config's min and max zoom are multiples of it.
     */
    private float baseScale = 1f;
    private int dragCorner = -1; // 0 左上 1 右上 2 右下 3 左下, -1 = 移动图片
    /**
     * Pointer position after the previous event, used for drag deltas.
     */
    private float lastX, lastY;
    private CropSaveCompleteListener saveListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this neither picture nor overlay would be
        // painted.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (imageConfig.isImageScaleEnabled()) {
                    scaleBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                }
                // Returning true marks the event handled, so each getScaleFactor is relative to
                // the previous event rather than to the gesture start.
                return true;
            }
        });
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        saveListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Decodes the picture (halved while its long side exceeds MAX_SIDE) and puts picture and crop
     * area back to their start. A failure reaches the ErrorListener on the main thread.
     */
    public void setImageUri(Uri uri) {
        try {
            ContentResolver cr = getContext().getContentResolver();
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 1;
            try (InputStream in = cr.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            // e.g. a 5000×3000 picture: 5000/1 and 5000/2 exceed 2048 but 5000/4 = 1250 does not,
            // so it is sampled by 4. If the bounds pass fails, outWidth is -1 and the factor stays
            // 1.
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            Bitmap b;
            try (InputStream in = cr.openInputStream(uri)) {
                b = BitmapFactory.decodeStream(in, null, o);
            }
            // A failed full decode returns null, which is turned into an IOException so it reaches
            // postError like any other failure.
            if (b == null) {
                throw new IOException("cannot decode " + uri);
            }
            bitmap = b;
            // Before layout reset returns early; onSizeChanged runs it again once the view has a
            // size.
            reset();
        } catch (Exception e) {
            postError(e);
        }
    }

    /** Picture fitted and centred; crop area a centred square of 80% of the picture's smaller side. */
    private void reset() {
        int w = getWidth(), h = getHeight();
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // e.g. a 1000×800 view and a 2000×1000 picture: baseScale min(0.5, 0.8) = 0.5, offset (0,
        // 150), side 0.8 × 1000 × 0.5 = 400, crop rect (300, 200, 700, 600).
        baseScale = Math.min((float) w / bw, (float) h / bh);
        imageMatrix.setScale(baseScale, baseScale);
        imageMatrix.postTranslate((w - bw * baseScale) / 2, (h - bh * baseScale) / 2);
        float side = 0.8f * Math.min(bw, bh) * baseScale;
        cropRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change discards the current zoom, pan and crop area.
        reset();
    }

    private float currentScale() {
        float[] v = new float[9];
        imageMatrix.getValues(v);
        // The matrix only ever receives scale and translate, so MSCALE_X is the zoom.
        return v[Matrix.MSCALE_X];
    }

    /** Zooms by factor around (px, py), keeping the scale within the image config's range. */
    private void scaleBy(float factor, float px, float py) {
        float s = currentScale();
        // e.g. with baseScale 0.5 and a max of 3 the cap is 1.5: at 1.2 a factor of 1.5 asks for
        // 1.8, so the post-scale is 1.5 / 1.2 = 1.25.
        float target = Math.max(baseScale * imageConfig.getMinScale(),
                Math.min(baseScale * imageConfig.getMaxScale(), s * factor));
        imageMatrix.postScale(target / s, target / s, px, py);
        invalidate();
    }

    private int cornerAt(float x, float y) {
        // Corner order matches the dragCorner codes; a touch within 24 dp of a corner picks the
        // first such corner.
        float[] c = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) < 24 * density) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(float x, float y) {
        // Each side stays at least 48 dp and the dragged point is clamped to the view; corners 0
        // and 3 move the left edge, corners 0 and 1 the top edge.
        float min = 48 * density;
        x = Math.max(0, Math.min(getWidth(), x));
        y = Math.max(0, Math.min(getHeight(), y));
        if (dragCorner == 0 || dragCorner == 3) {
            cropRect.left = Math.min(x, cropRect.right - min);
        } else {
            cropRect.right = Math.max(x, cropRect.left + min);
        }
        if (dragCorner < 2) {
            cropRect.top = Math.min(y, cropRect.bottom - min);
        } else {
            cropRect.bottom = Math.max(y, cropRect.top + min);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) {
            // Without a picture, touches are not consumed and are left to the parent.
            return false;
        }
        scaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = overlayConfig.isDynamicCrop() ? cornerAt(e.getX(), e.getY()) : -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 继续跟着留下的那个手指
                int i = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(i);
                lastY = e.getY(i);
                // The early return skips the update below, where e.getX() reads pointer 0,
                // possibly the lifted finger, and the next move would jump.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves with two fingers or during a pinch are left to the scale detector.
                if (e.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (dragCorner < 0) {
                        imageMatrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
                    } else {
                        moveCorner(e.getX(), e.getY());
                    }
                    invalidate();
                }
                break;
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Drawn before the layer is saved, so the CLEAR paint inside the layer cannot erase it.
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        // 暗色遮罩画在单独的图层里, 形状在上面清出裁剪区
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0x99000000);
        gridPaint.setColor(0x88FFFFFF);
        borderPaint.setColor(Color.WHITE);
        overlayConfig.getCropShape().draw(canvas, cropRect, clearPaint, gridPaint, borderPaint);
        canvas.restoreToCount(layer);
    }

    /**
     * Cuts the picture under the crop area on a worker thread: scaled to the config's size (or kept
     * at the picture's pixel size), masked by the shape, written to the config's Uri. The listeners
     * are called on the main thread.
     */
    public void crop(final CropIwaSaveConfig config) {
        final Bitmap src = bitmap;
        if (src == null || cropRect.isEmpty()) {
            postError(new IllegalStateException("no image to crop"));
            return;
        }
        // Copies are taken on the main thread, so gestures after the call do not change the
        // result.
        final Matrix m = new Matrix(imageMatrix);
        final RectF area = new RectF(cropRect);
        final float scale = currentScale();
        final CropIwaShapeMask mask = overlayConfig.getCropShape().getMask();
        final ContentResolver cr = getContext().getContentResolver();
        new Thread(() -> {
            try {
                // An unset size keeps bitmap resolution: a 400 px wide area at scale 0.5 gives 800
                // px.
                int w = config.getWidth() > 0 ? config.getWidth() : Math.max(1, Math.round(area.width() / scale));
                int h = config.getHeight() > 0 ? config.getHeight() : Math.max(1, Math.round(area.height() / scale));
                Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                m.postTranslate(-area.left, -area.top);
                // The matrix now maps bitmap to view, shifts the crop corner to the origin, then
                // stretches the area to the output; a 400 px area onto a 200 px output scales by
                // 0.5.
                m.postScale(w / area.width(), h / area.height());
                new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
                out = mask.applyMaskTo(out);
                Uri dst = config.getDstUri();
                // file:// 直接写文件 (as ContentResolver itself reads them), other Uris through the resolver
                try (OutputStream os = ContentResolver.SCHEME_FILE.equals(dst.getScheme())
                        ? new FileOutputStream(dst.getPath()) : cr.openOutputStream(dst, "wt")) {
                    // A null stream or a failed compress becomes an IOException for the error
                    // listener.
                    if (os == null || !out.compress(config.getCompressFormat(), config.getQuality(), os)) {
                        throw new IOException("cannot write " + dst);
                    }
                }
                mainHandler.post(() -> {
                    if (saveListener != null) {
                        saveListener.onCroppedRegionSaved(dst);
                    }
                });
            } catch (Throwable t) {
                // Catching Throwable lets errors such as running out of memory reach the listener
                // too.
                postError(t);
            }
        }, "CropIwaSave").start();
    }

    private void postError(final Throwable t) {
        // The listener is read when the posted task runs; with none set, the error is dropped.
        mainHandler.post(() -> {
            if (errorListener != null) {
                errorListener.onError(t);
            }
        });
    }
}
