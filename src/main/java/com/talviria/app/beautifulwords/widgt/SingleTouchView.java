/*
 * Draws one bitmap anywhere inside a view sized to its parent, through a matrix built from
 * centerPoint, imageScale and imageDegree. Initial placement waits for a known parent size and
 * runs once. It is triggered by the constructor, onSizeChanged, setImageBitamp or getCenterPoint,
 * whichever comes first. ACTION_DOWN picks a mode from the corner buttons or the image body.
 * ACTION_MOVE drags, or scales and rotates, relative to the values saved at the down event.
 * ACTION_UP fires a corner action only when the finger is released on the same corner. Touches
 * outside the image and corners return false, so views beneath receive them.
 */
package com.talviria.app.beautifulwords.widgt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talviria.app.beautifulimageshow.R;

/**
 * 画布上的饰品：铺满父布局，在 centerPoint 处按 scale、degree 画图片。单指拖动图片移动；
 * 选中时（showControl）画虚线框和四角按钮：左上删除、右上换层（上/下）、右下拖动缩放旋转、左下设置。
 * viewShowType 为 1 的饰品按 gravity 贴在父布局顶部/底部、铺满宽度，不能拖动，按下只回调 NoMoveTouchListener。
 */
public class SingleTouchView extends View {

    /**
     * The counter is shared by all instances, so each new view takes the next ID within the
     * process.
     */
    private static int nextId = 1;

    public int ID = nextId++;
    /** 在下层（bottomBeautifyLayout）；新饰品都放在下层 */
    public boolean isBelow = true;
    public boolean isCurrentChoose;
    /** 饱和度、亮度、对比度的调节值 */
    public int colorShowSize, compareSize, lightSize;

    private final ItemSource itemSource;
    private final RelativeLayout parentLayout;
    /**
     * orginalBitmap keeps the first bitmap; imageBitmap is the one drawn, and setImageBitamp
     * replaces it.
     */
    private Bitmap orginalBitmap, imageBitmap;
    private final PointF centerPoint = new PointF();
    private float imageDegree, imageScale = 1f;
    /**
     * placed lets place run once and is also set by setCenterPoint. upImg chooses the layer icon.
     */
    private boolean placed, showControl, upImg = true;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float density;
    private final int touchSlop;
    private Drawable deleteDrawable, layerDrawable, rotateDrawable, settingDrawable;

    private NoMoveTouchListener noMoveTouchListener;
    private ViewTouchListtener viewTouchListener;

    /**
     * FIXED is used for items with viewShowType 1; a touch on their body only reports itself.
     */
    private static final int NONE = 0, DRAG = 1, DELETE = 2, LAYER = 3, ROTATE = 4, SETTING = 5, FIXED = 6;
    private int mode;
    private boolean moved;
    /**
     * Values captured at ACTION_DOWN. Moves are computed from these rather than step by step, so
     * repeated move events do not accumulate drift.
     */
    private float downX, downY, startCenterX, startCenterY, startAngle, startDistance, startDegree, startScale;

    public SingleTouchView(Context context) {
        // Has no bitmap and no parent, so it draws nothing and ignores touches until
        // setImageBitamp supplies a bitmap.
        this(context, new ItemSource(0), null, null);
    }

    public SingleTouchView(Context context, int resourceId, RelativeLayout parent) {
        this(context, resourceId, 0, Gravity.CENTER, parent);
    }

    public SingleTouchView(Context context, int resourceId, int viewShowType, int gravity, RelativeLayout parent) {
        // A resourceId of 0 means no bitmap.
        this(context, source(new ItemSource(resourceId), viewShowType, gravity), parent,
                resourceId != 0 ? BitmapFactory.decodeResource(context.getResources(), resourceId) : null);
    }

    public SingleTouchView(Context context, String imgPath, int viewShowType, int gravity, RelativeLayout parent) {
        this(context, source(new ItemSource(imgPath), viewShowType, gravity), parent, decodeFile(imgPath));
    }

    private SingleTouchView(Context context, ItemSource source, RelativeLayout parent, Bitmap bitmap) {
        super(context);
        itemSource = source;
        parentLayout = parent;
        orginalBitmap = imageBitmap = bitmap;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(0xFF12B7F5);
        framePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        // Placement happens here only if the parent is already laid out; otherwise it waits for
        // onSizeChanged.
        if (parent != null && parent.getWidth() > 0) place(parent.getWidth(), parent.getHeight());
    }

    private static ItemSource source(ItemSource s, int viewShowType, int gravity) {
        s.viewShowType = viewShowType;
        s.mGravity = gravity;
        return s;
    }

    /** 大图按 2 的倍数缩小读入，长边不超过 1280 */
    private static Bitmap decodeFile(String path) {
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions. inSampleSize then doubles while the long side
        // divided by it exceeds 1280. For 4000x3000, 4000 and 2000 are too large and 1000 fits, so
        // the sample is 4 and the image decodes to about 1000x750.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    /** 第一次知道父布局大小时摆放：居中，长边约为短边的一半；贴边饰品铺满宽度 */
    private void place(int w, int h) {
        if (placed || w <= 0 || h <= 0) return;
        placed = true;
        if (imageBitmap == null) {
            // Without a bitmap only the centre is set. Because placed is already true, a bitmap
            // supplied later keeps scale 1 at that centre.
            centerPoint.set(w / 2f, h / 2f);
        } else if (itemSource.viewShowType == 1) {
            // Edge items are scaled to the parent width, and the vertical gravity picks the top or
            // bottom edge. For a parent 1080 wide and a 540x200 image, the scale is 2 and half the
            // height is 200. TOP then puts the centre y at 200, BOTTOM at h - 200, and anything
            // else at mid-height.
            imageScale = (float) w / imageBitmap.getWidth();
            float half = imageBitmap.getHeight() * imageScale / 2f;
            int v = itemSource.mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            centerPoint.set(w / 2f, v == Gravity.TOP ? half : v == Gravity.BOTTOM ? h - half : h / 2f);
        } else {
            float longSide = Math.max(imageBitmap.getWidth(), imageBitmap.getHeight());
            // Other items are scaled so the long side is half the shorter parent side, and are
            // never enlarged. A 1080x1920 parent and a 2000x1000 image give min(1, 540 / 2000) =
            // 0.27.
            imageScale = Math.min(1f, Math.min(w, h) / 2f / longSide);
            centerPoint.set(w / 2f, h / 2f);
        }
        // Moves the view's pivot to the image centre, so view-level scale and rotation act around
        // the image.
        updatePivot();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact and at-most specs use the given size, usually the parent's. Only an unspecified
        // spec falls back to the bitmap size.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && imageBitmap != null
                ? imageBitmap.getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && imageBitmap != null
                ? imageBitmap.getHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place(w, h);
    }

    private void updateMatrix() {
        matrix.reset();
        if (imageBitmap == null) return;
        // Order matters: the bitmap centre is moved to the origin, scaled and rotated there, then
        // moved to centerPoint, so scaling and rotation happen about the image centre.
        matrix.postTranslate(-imageBitmap.getWidth() / 2f, -imageBitmap.getHeight() / 2f);
        matrix.postScale(imageScale, imageScale);
        matrix.postRotate(imageDegree);
        matrix.postTranslate(centerPoint.x, centerPoint.y);
    }

    private void updatePivot() {
        setPivotX(centerPoint.x);
        setPivotY(centerPoint.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null || imageBitmap.isRecycled()) return;
        updateMatrix();
        canvas.drawBitmap(imageBitmap, matrix, bitmapPaint);
        // The frame and icons are drawn only while the item is selected.
        if (!showControl) return;
        float[] c = frameCorners();
        Path path = new Path();
        path.moveTo(c[0], c[1]);
        for (int i = 2; i < 8; i += 2) path.lineTo(c[i], c[i + 1]);
        path.close();
        canvas.drawPath(path, framePaint);
        // Icons are loaded on the first selected draw.
        loadIcons();
        drawIcon(canvas, deleteDrawable, c[0], c[1]);
        drawIcon(canvas, layerDrawable, c[2], c[3]);
        drawIcon(canvas, rotateDrawable, c[4], c[5]);
        drawIcon(canvas, settingDrawable, c[6], c[7]);
    }

    /** 控制框四角：左上、右上、右下、左下（x, y 依次排列），框比图片大 8dp */
    private float[] frameCorners() {
        float pad = 8 * density;
        // Each half-size is the scaled image plus an 8dp pad. A 200x100 bitmap at scale 1 and
        // density 2 gives hw 116 and hh 66. Only rotation and translation are applied to the
        // corners, because the scale is already included.
        float hw = imageBitmap.getWidth() * imageScale / 2f + pad, hh = imageBitmap.getHeight() * imageScale / 2f + pad;
        float[] c = {-hw, -hh, hw, -hh, hw, hh, -hw, hh};
        Matrix m = new Matrix();
        m.postRotate(imageDegree);
        m.postTranslate(centerPoint.x, centerPoint.y);
        m.mapPoints(c);
        return c;
    }

    private void loadIcons() {
        if (deleteDrawable != null) return;
        deleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.deleteitem);
        rotateDrawable = ContextCompat.getDrawable(getContext(), R.drawable.st_rotate_icon);
        settingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.settingitem);
        layerDrawable = ContextCompat.getDrawable(getContext(), upImg ? R.drawable.upitem : R.drawable.downitem);
    }

    private void drawIcon(Canvas canvas, Drawable d, float x, float y) {
        if (d == null) return;
        // Each icon is a 24dp square centred on its corner.
        int half = (int) (12 * density);
        d.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
        d.draw(canvas);
    }

    private int hitCorner(float x, float y) {
        if (!showControl || imageBitmap == null) return NONE;
        float[] c = frameCorners();
        // The hit radius of 22dp is larger than the icon. Corners are tested in order, so on a
        // small image with overlapping areas delete wins over layer, rotate and setting.
        float r = 22 * density;
        int[] modes = {DELETE, LAYER, ROTATE, SETTING};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - c[i * 2], y - c[i * 2 + 1]) <= r) return modes[i];
        }
        return NONE;
    }

    /**
     * Maps the touch back into bitmap coordinates with the inverse matrix. A zero scale makes the
     * matrix non-invertible, which counts as a miss.
     */
    private boolean hitImage(float x, float y) {
        if (imageBitmap == null) return false;
        updateMatrix();
        Matrix inv = new Matrix();
        if (!matrix.invert(inv)) return false;
        float[] p = {x, y};
        inv.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= imageBitmap.getWidth() && p[1] <= imageBitmap.getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corner buttons take priority over the image body.
                mode = hitCorner(x, y);
                if (mode == NONE && hitImage(x, y)) mode = itemSource.viewShowType == 1 ? FIXED : DRAG;
                if (mode == NONE) return false;   // 不在图片上：交给下面的 View
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                downY = y;
                moved = false;
                startCenterX = centerPoint.x;
                startCenterY = centerPoint.y;
                startDegree = imageDegree;
                startScale = imageScale;
                startAngle = angle(x, y);
                // startDistance is at least 1px, so the scale ratio below never divides by zero.
                startDistance = Math.max(1f, distance(x, y));
                // FIXED items notify only the no-move listener; every other mode notifies
                // onTouchDown.
                if (mode == FIXED) {
                    if (noMoveTouchListener != null) noMoveTouchListener.onTouchD();
                } else if (viewTouchListener != null) {
                    viewTouchListener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until the finger first passes the touch slop, moves are ignored. After that even
                // small moves apply.
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) return true;
                if (mode == DRAG) {
                    moved = true;
                    // The new centre is the start centre plus the finger's displacement since
                    // ACTION_DOWN.
                    centerPoint.set(startCenterX + x - downX, startCenterY + y - downY);
                    updatePivot();
                } else if (mode == ROTATE) {
                    moved = true;
                    // The scale is the ratio of the current distance from the centre to the
                    // starting one, clamped to [0.1, 8]. The angle swept around the centre is
                    // added to the degree. For example, start scale 1 with the distance going from
                    // 100 to 150 gives 1.5, and moving from 0 to 90 degrees adds 90.
                    imageScale = Math.max(0.1f, Math.min(8f, startScale * distance(x, y) / startDistance));
                    imageDegree = startDegree + angle(x, y) - startAngle;
                } else {
                    // Delete, layer, setting and fixed modes do not react to movement.
                    return true;
                }
                invalidate();
                if (viewTouchListener != null) viewTouchListener.onTouchMove();
                return true;
            case MotionEvent.ACTION_UP:
                // The mode is saved and reset, so the next gesture starts from NONE.
                int m = mode;
                mode = NONE;
                // Without a touch listener, only the delete corner acts.
                if (viewTouchListener == null) {
                    if (m == DELETE && hitCorner(x, y) == DELETE) removeFromParent();
                    return true;
                }
                // A drag reports onTouchUp even if it never moved. Corner actions fire only when
                // released on the same corner, so sliding off cancels them. Releasing the rotate
                // corner and FIXED touches fire nothing.
                if (m == DRAG) {
                    viewTouchListener.onTouchUp();
                } else if (hitCorner(x, y) == m) {
                    if (m == DELETE) {
                        viewTouchListener.onTouchDelete();
                        // The listener is told before the view leaves its parent.
                        removeFromParent();
                    } else if (m == LAYER) {
                        viewTouchListener.onTouchRT();
                    } else if (m == SETTING) {
                        viewTouchListener.onTouchLB();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private float angle(float x, float y) {
        // Returns degrees from atan2 in screen coordinates with y pointing down, so a growing
        // angle turns clockwise, matching postRotate.
        return (float) Math.toDegrees(Math.atan2(y - centerPoint.y, x - centerPoint.x));
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - centerPoint.x, y - centerPoint.y);
    }

    public void setNoMoveTouchListtener(NoMoveTouchListener listener) {
        noMoveTouchListener = listener;
    }

    public void setViewTouchListtener(ViewTouchListtener listener) {
        viewTouchListener = listener;
    }

    public boolean isShowControl() {
        return showControl;
    }

    public void setShowControl(boolean showControl) {
        this.showControl = showControl;
        invalidate();
    }

    /** 右上角按钮：true 显示“上移一层”，false 显示“下移一层” */
    public void setUpImg(boolean up) {
        upImg = up;
        layerDrawable = ContextCompat.getDrawable(getContext(), up ? R.drawable.upitem : R.drawable.downitem);
        invalidate();
    }

    /** 饰品的来源（资源 id 或图片路径） */
    public ItemSource getResourceImgId() {
        return itemSource;
    }

    public Bitmap getOrginalBitmap() {
        return orginalBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /** 换显示的图片（滤镜等），原图、位置、大小、角度不变 */
    public void setImageBitamp(Bitmap bitmap) {
        imageBitmap = bitmap;
        // If no bitmap came from the constructor, the first one set here also becomes the
        // original.
        if (orginalBitmap == null) orginalBitmap = bitmap;
        // Places the item late if it was created before it had a bitmap or a size.
        if (!placed && getWidth() > 0) place(getWidth(), getHeight());
        invalidate();
    }

    public float getImageDegree() {
        return imageDegree;
    }

    public void setImageDegree(float degree) {
        imageDegree = degree;
        invalidate();
    }

    public float getImageScale() {
        return imageScale;
    }

    public void setImageScale(float scale) {
        // No clamp is applied here, unlike the gesture's [0.1, 8] range.
        imageScale = scale;
        invalidate();
    }

    public PointF getCenterPoint() {
        // Forces placement from the parent size, so the caller sees the placed centre. The
        // returned point is a new object.
        if (!placed && parentLayout != null) place(parentLayout.getWidth(), parentLayout.getHeight());
        return new PointF(centerPoint.x, centerPoint.y);
    }

    public void setCenterPoint(PointF point) {
        // Marks the item as placed, so a later place call cannot overwrite the given centre.
        placed = true;
        centerPoint.set(point.x, point.y);
        updatePivot();
        invalidate();
    }
}
