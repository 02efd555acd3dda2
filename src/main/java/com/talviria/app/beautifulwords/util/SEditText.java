/*
 * Extends a shaded edit view with two outline copies, borderText and thirdBorderText. Both are
 * non-focusable and sit under this view's own text. They mirror its text, size, typeface, spacing,
 * padding, gravity, background and layout, and they draw only stroked outlines through their
 * paints, tp1 and tp2. Setters load shadows, emboss or blur mask filters, gradient or bitmap
 * shaders and spans into those paints and into mPaint. Many setters hand off to Text3DUtils when
 * second or third color mode is on. onDraw stacks a camera tilt, arc-text sizing, backgrounds,
 * frames, outlines, the text itself, arc path text and corner handles, and onTouchEvent routes
 * presses on those handles before anything else.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnevio.freefont.core.data.DrawData;
import com.talnevio.freefont.core.layer.SourceLoader;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.lost.zou.scaleruler.utils.TextUtil;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.EditTextParameters;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;
import com.share.cool.ScreenShotApiHelper;
import com.talnevio.freefont.core.data.IndexParam;
import com.talnevio.freefont.core.data.LayerData;
import com.talnevio.freefont.core.data.LineData;
import com.talnevio.freefont.core.layer.BaseLayer;
import com.talnevio.freefont.core.layer.ClipDrawer;
import com.talnevio.freefont.core.layer.FontStyle;
import com.talnevio.freefont.core.layer.ILayer;
import com.talnevio.freefont.core.layer.ImgLayer;
import com.talnevio.freefont.core.layer.LayerSpan;
import com.talnevio.freefont.core.layer.MultiLayer;
import com.talnevio.freefont.core.layer.OffsetDrawer;
import com.talnevio.freefont.core.layer.PaintHandler;
import com.talnevio.freefont.core.layer.TxtLayer;
import com.talnevio.freefont.core.linedrawer.Gravity;
import com.talnevio.freefont.core.linedrawer.LineImgBackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineImgForegroundDrawer;
import com.talnevio.freefont.core.util.CU;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The three paints are shared state: mPaint is this view's own text paint, tp1 belongs to
 * borderText and tp2 to thirdBorderText. Most effect setters change one of these paints in place
 * and then re-set the text or hint so the change is measured and drawn.
 */
public class SEditText extends ShadeEditText {

    /**
     * Callbacks fired from handleEditControlTouch on ACTION_UP, one for each corner handle, chosen
     * by the handle the press started on. Nothing is called on ACTION_CANCEL or for a press that
     * began outside every handle.
     */
    public interface EditControlListener {
        void onDelete(SEditText editText);

        void onEdit(SEditText editText);

        void onRotate(SEditText editText);

        void onUp(SEditText editText);
    }

    //编辑控制按钮
    private static final int EDIT_CONTROL_NONE = 0;
    /**
     * These values match the literals 1 to 4 that getEditControlHit returns and
     * handleEditControlTouch compares against. Changing a value here without changing those
     * literals breaks handle dispatch.
     */
    private static final int EDIT_CONTROL_EDIT = 1;
    private static final int EDIT_CONTROL_DELETE = 2;
    private static final int EDIT_CONTROL_ROTATE = 3;
    private static final int EDIT_CONTROL_UP = 4;
    /**
     * The scale bounds for the rotate handle; handleEditControlTouch clamps with the same 0.5 and
     * 10 written as literals.
     */
    private static final float EDIT_CONTROL_MAX_SCALE = 10.0F;
    private static final float EDIT_CONTROL_MIN_SCALE = 0.5F;

    /**
     * Padding the caller asked for, without the handle margin. applyEditControlActualPadding adds
     * editControlPaddingExtra on top of these while handles are shown, and setPadding refreshes
     * them on every outside call.
     */
    private int editControlBasePaddingBottom;
    private int editControlBasePaddingLeft;
    private int editControlBasePaddingRight;
    private int editControlBasePaddingTop;
    /**
     * Screen coordinates of the view center, captured when a rotate drag starts. Every move
     * measures angle and distance from this fixed point, so the center does not drift while the
     * view itself rotates and scales.
     */
    private float editControlCenterRawX;
    private float editControlCenterRawY;
    /**
     * Icon size in pixels; zero means initEditControlsIfNeeded has not run yet, and that method
     * fills the touch size and padding extra at the same time.
     */
    private int editControlIconSize;
    private EditControlListener editControlListener;
    /**
     * Set after the first move of a rotate drag so touchSizeListener.onMove fires once per gesture
     * instead of once per event.
     */
    private boolean editControlMoveNotified;
    /**
     * Margin added on every side while handles show: half the icon plus 10dp. With a 24dp icon
     * that is 22dp; the dashed rectangle corner sits 8dp further out at 14dp, so the centered icon
     * spans 2dp to 26dp and stays inside the view.
     */
    private int editControlPaddingExtra;
    private Paint editControlPaint;
    private RectF editControlRect;
    /**
     * Angle, distance, rotation and scale at the start of a rotate drag. Each move computes the
     * new rotation and scale from these starting values, not from the previous move, so rounding
     * does not accumulate.
     */
    private float editControlStartAngle;
    private float editControlStartDistance;
    private float editControlStartRotation;
    private float editControlStartScale;
    private int editControlTouchSize;
    private Drawable editDrawable;
    private Drawable deleteDrawable;
    private Drawable rotateDrawable;
    private Drawable upDrawable;
    //down的时间戳
    private long downTimestamp;
    /**
     * True while the handle margin is part of the padding; the setPadding override grows outside
     * padding by the extra only while this is set.
     */
    private boolean isEditControlPaddingApplied;
    /**
     * True when applyEditControlPadding also moved the view up and left by the extra, so
     * removeEditControlPadding knows it must move it back.
     */
    private boolean isEditControlPositionOffsetApplied;
    /**
     * Gates both drawing and hit-testing of the corner handles.
     */
    private boolean isShowEditControl;
    /**
     * Chooses the up or down icon for the top-right handle; refreshEditControlLayerIcon sets it
     * from the sibling order.
     */
    private boolean isLayerControlUp = true;
    /**
     * Handle code recorded on ACTION_DOWN and cleared on up or cancel. A value of 0 means the
     * gesture did not start on a handle, so every later event of that gesture falls through to
     * normal touch handling.
     */
    private int activeEditControl = 0;
    /****************  手势改变大小的监听及设置器  ***************/
    // 手势改变大小的监听器
    private TouchSizeListener touchSizeListener;

    /**
     * Cached measured size used to span gradients. Several setters fill it from getMeasuredWidth
     * only while it is still 0, and they skip building the gradient when it is still 0 because the
     * view has not been measured.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;

    /**
     * The text last passed to setText, kept as given so buildString can wrap it in layer spans.
     */
    private CharSequence outTxt;

    /**
     * Camera translation used by the tilt effect in onDraw while isQinXie is set.
     */
    private float translateX;
    private float translateY;

    /**
     * Camera rotation in degrees about each axis for the tilt effect; setRandomQinXie draws each
     * one with getRandom(-40, 40).
     */
    private float rotateY = 0;
    private float rotateX = 0;
    private float rotateZ = 0;
    /**
     * Camera z translation; setRandomQinXie resets it to 10.
     */
    private float translateZ = 10;
    // 3D倾斜模式相关设置
    private Camera camera;
    /**
     * Receives the camera matrix on every tilted draw; its contents are overwritten each frame.
     */
    private Matrix matrix;

    public int oritation = 0;//0是横版，1是竖版
    public int margin = 0;
    /**
     * Extra width of the third outline over the second. setThirdMiaoStorkeWidth reuses it so that
     * thirdStrokeWidth stays strokeWidth plus this gap when only the inner width changes.
     */
    private int addedMiaoWidth = 0;

    //可设置的参数
    public boolean isOneTextGuDing = true;
    /**
     * Per-character style objects for the single-character mode. The setters below change the
     * entry at oneTextChoosePos and then rebuild; removeDanzi clears the whole list.
     */
    public List<OneTextObj> oneTextList = new ArrayList<>();
    /**
     * Index into oneTextList of the character being edited. The setters return early when it is
     * past the end.
     * Index into oneTextList used by the setters below. They ignore positions past the end of the
     * list and apply each change by rebuilding the shape through Text3DUtils.
     */
    public int oneTextChoosePos;
    /**
     * Pixel text size saved when arc mode starts; removeArc restores it only when the saved value
     * is above 15.
     */
    private float preArcTextSize;

    /**
     * Fallback text color. init replaces it with the saved editTextColor preference, and
     * removeEmbossMaskFilter and setSTextColor go back to it.
     */
    public int originColor = Color.parseColor("#7B68EE");

    /**
     * Palette indices stored next to the chosen colors so a picker can show the current selection;
     * the drawing code reads the color values, not these indices.
     */
    public int baseColorPos = 7;
    public int secondColorPos = 5;
    public int thirdColorPos = 17;
    public int baseStrokeColor;
    /**
     * Mirrors the last color given to setTextColor; updateSpanStyle and the DouYin rebuild reuse
     * it as the start color when isUpdateColor is true.
     */
    public int textColor;

    //间距
    public int lineSpaceing = 10;
    /**
     * Letter spacing on the same 10-centered scale; setSpacing turns it into an em value.
     */
    public int textSpaceing = 10;

    /**
     * Set only while applyEditControlActualPadding calls setPadding, so the override passes its
     * already-grown values through without storing them as base padding.
     */
    private boolean isApplyingEditControlPadding;

    //阴影
    public boolean isShaped = false;
    /**
     * Drop-shadow radius and x and y offsets passed to setShadowLayer. Each setter below changes
     * one of these and reapplies all four together with yinYcolor.
     */
    float yinYRadius = 2;
    float yinYdx = 3;
    float yinYdy = 3;
    int yinYcolor = ColorUtil.colors[7];
    public int yinYColorPos = 7;

    //边阴
    public boolean isBianYin = false;
    /**
     * Palette index of the edge glow color; the initializer of bianYinColor reads this field, so
     * this declaration must stay above it.
     */
    public int bianYinColorPos = 6;
    public int bianYinColor = ColorUtil.bianyingcolors[bianYinColorPos];
    /**
     * Glow radius for the edge shadow. It is drawn with zero offset so the glow spreads evenly
     * around the glyphs.
     */
    public float bianYinRadius = 5;

    //浮雕
    public boolean isFuDiao = false;
    /**
     * Shadow color for the emboss look in setDefaultFuDiao and setFuDiaoColor.
     */
    int fuDiaoColor = ColorUtil.colors[5];
    public int fuDiaoColorPos = 5;

    //霓虹
    public boolean isNiHong = false;
    // 外圈浅色描边的宽度
    public int strokeWidth;//描边的宽度
    // 内凹第三圈深色描边的宽度
    public int thirdStrokeWidth;
    private float[][] niLiSource = {
            {3, 8, 12, 12, 36, 52, 65, 88, 5.4f, 1.4f, 6, 0.5f, 5f, 5.4f},
            {2, 5, 9, 6, 19, 62, 36, 55, 7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
            {3, 7, 15, 18, 73, 56, 32, 49, 1.4f, 4, 4.1f, 0, 3.6f, 3.7f},
            {3, 17, 13, 12, 23, 52, 76, 45, 7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
            {12, 14, 12, 14, 37, 84, 32, 47, 1.6f, 2, 7, 0.8f, 5, 6},
            {3, 9, 18, 18, 22, 68, 34, 50, 2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f}
    };

    /**
     * -1 means no neon start or end point has been set yet.
     * -1 means no position has been chosen yet. The getters and setDefaultNiHong replace it with a
     * random point inside the measured view.
     */
    float niHongStartX = -1, niHongEndX = -1, niHongStartY = -1, niHongEndY = -1;
    /**
     * Four neon gradient colors. setNiHong leaves out any color equal to -1, so setting a slot to
     * -1 removes that stop.
     */
    int niHong1Color = ColorUtil.highlightColor[5];
    public int niHong1ColorPos = 5;
    int niHong2Color = ColorUtil.highlightColor[6];
    public int niHong2ColorPos = 6;
    int niHong3Color = ColorUtil.highlightColor[7];
    public int niHong3ColorPos = 7;
    int niHong4Color = Color.WHITE;
    public int niHong4ColorPos = 0;

    //描边的霓虹
    //妙笔泥红颜色和坐标
    float niHongMiaoStartX = -1, niHongMiaoEndX = -1, niHongMiaoStartY = -1, niHongMiaoEndY = -1;
    /**
     * Outline neon colors for tp1. setMiaoNiHong reads only the first three color fields, and any
     * of them equal to -1 is left out.
     */
    int niHong1MiaoColor = ColorUtil.highlightColor[5];
    public int niHong1MiaoColorPos = 5;
    int niHong2MiaoColor = ColorUtil.highlightColor[6];
    public int niHong2MiaoColorPos = 6;
    int niHong3MiaoColor = ColorUtil.highlightColor[7];
    public int niHong3MiaoColorPos = 7;
    int niHong4MiaoColor = Color.WHITE;
    public int niHong4MiaoColorPos = 0;

    /**
     * Row read by setThirdMiaoShapeColors with indices 0 to 15. Entry 0 is the second outline
     * width and 8 the third; entries 1 to 4 and 9 to 12 are gradient start and end points in
     * percent of the view size; 5 to 7 and 13 to 15 are the colors.
     */
    public int[] miaoData = ColorUtil.thirdMiaoData[3];

    /**
     * Turns on the camera tilt in onDraw.
     */
    public boolean isQinXie;
    public int colorType;

    public boolean isCoolMiao = false;//酷炫描边
    /**
     * Frame color index; the frame setters set it to -1 when a resource frame or custom frame
     * replaces it.
     */
    public int colorPos;
    /**
     * drawTextBackground insets the background fill by 3dp when this is above 1 and no custom
     * frame is active.
     */
    public int framePos;

    //弧形
    //是否沿圆弧绘制文字
    public boolean isArc = false;
    /**
     * arcTextSize is used in sp for the path text and in dp for the layout margins in onDraw.
     * arcHoffset is the dp step between characters along the circle. The sign of arcVoffset picks
     * the width formula onDraw uses.
     */
    public int arcColorPos = 1;
    public int arcStrokeColorPos = 1;
    public float arcTextSize = 20;
    public float arcHoffset = 30;
    public float arcVoffset = -10;
    int arcLinColor = Color.RED;
    int arcTextColor = Color.RED;
    /**
     * Circle stroke width. The onDraw layout budget converts it from dp, and the circle paint uses
     * it as its stroke width.
     */
    public float radiusStrokeWidth = 2;
    /**
     * Multiplies the base radius of the drawn circle only; the view diameter is computed from the
     * unscaled base radius.
     */
    public float radiusScale = 1;
    /**
     * Direction of the circle path; it decides which way the characters run and which diameter
     * formula onDraw uses.
     */
    public boolean isCcw = true;

    /**
     * Rotation as last passed to setRotation, clamped to the range -180 to 180 when stored.
     */
    public float rotateSize = 0;
    /**
     * Distance in dp along the circle path where the first arc character starts.
     */
    public float startPostion;

    public int secondStrokeColor;
    public boolean isMiddleLine;//中划线
    public boolean isUnderLine;//下划线

    // 文字属性信息
    public EditTextParameters textParameters = new EditTextParameters();

    /**
     * Layer description used by buildString and handleData; setData stores it and reapplies it at
     * once.
     */
    public DrawData drawData;

    //从down到up时原始X、Y的位置
    float preRawX;

    float preRawY;

    /**
     * Preview coordinates exposed for callers.
     */
    public float previewX;
    public float previewY;

    //文字背景
    private Bitmap textBackgroundBitmap;
    /**
     * Corner radius in dp, converted at draw time.
     */
    public float textBackgroundCornerRadius;
    /**
     * Gradient axis for mode 2: 0 runs left to right, 1 top to bottom, 2 top-left to bottom-right,
     * 3 bottom-left to top-right. Any other value behaves like 0.
     */
    public int textBackgroundDirection;
    /**
     * 0 none, 1 solid, 2 gradient, 3 bitmap; drawTextBackground chooses its branch from this
     * value.
     */
    public int textBackgroundMode = 0;
    /**
     * Rebuilt on every draw for modes 2 and 3 from the current rect, so it always fits the current
     * size.
     */
    private Shader textBackgroundShader;
    /**
     * Mutated resource frame from setTextFrame. It is drawn first in onDraw and inset by the
     * handle margin.
     */
    private Drawable textFrameDrawable;
    public int textBackgroundPresetPos = -1;
    public int textBackgroundStartColor = Color.TRANSPARENT;
    public int textBackgroundEndColor = Color.TRANSPARENT;
    /**
     * Reused on every background draw; both are fully overwritten each time before use.
     */
    private final Matrix textBackgroundMatrix = new Matrix();
    private final RectF textBackgroundRect = new RectF();

    //自定义边框
    private Bitmap customFrameBitmap;
    public int customFrameDirection;
    /**
     * Same encoding as textBackgroundMode: 0 none, 1 solid, 2 gradient, 3 bitmap.
     */
    public int customFrameMode = 0;
    private Shader customFrameShader;
    public int customFrameStartColor = Color.TRANSPARENT;
    public int customFrameEndColor = Color.TRANSPARENT;
    /**
     * Corner radius and stroke width in dp, converted when the frame is drawn.
     */
    public float customFrameCornerRadius = 16.0F;
    public float customFrameWidth = 3.0F;
    private final Matrix customFrameMatrix = new Matrix();
    private final RectF customFrameRect = new RectF();
    // ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG
    private final Paint customFramePaint = new Paint(3);

    //浮雕遮罩与模糊
    private float embossMaskX = 1.0F;
    private float embossMaskY = 1.0F;
    private float embossMaskZ = 1.0F;
    private float embossMaskLight = 1.0F;
    private float embossMaskSpecular = 1.0F;
    private float embossMaskBlur = 5.0F;
    /**
     * Radius for setBlurMaskFilter.
     */
    private float blurRadius = 30.0F;
    /**
     * Index turned into a blur style by getBlurByPos after truncation: 0 NORMAL, 1 SOLID, 2 OUTER,
     * 3 INNER.
     */
    private float blurStylePos = 2.0F;
    /**
     * Radius of the NORMAL blur that setBlurryFilter applies.
     */
    private float blurrySize = 1.0F;
    private BlurMaskFilter.Blur blurStyle;

    // 素材目录，素材名拼接在其后得到本地文件路径
    private String sourcePath;
    /**
     * Holds up to ten drawables by material name. The limit counts entries, not bytes.
     */
    private LruCache<String, Drawable> drawableLruCache = new LruCache<>(10);
    /**
     * Looks a name up in the cache first and otherwise decodes sourcePath plus the name, caching
     * only a non-null result. A missing file is therefore tried again on every call.
     */
    private SourceLoader<Drawable> drawableLoader = new SourceLoader<Drawable>() {
        @Override
        public Drawable loadByName(String name) {
            Drawable drawable = SEditText.this.drawableLruCache.get(name);
            if (drawable == null) {
                drawable = Drawable.createFromPath(getLocalFileName(name));
                if (drawable != null) {
                    SEditText.this.drawableLruCache.put(name, drawable);
                }
            }
            return drawable;
        }

        public String getLocalFileName(String name) {
            // An empty or null sourcePath yields a null path.
            return TextUtils.isEmpty(SEditText.this.sourcePath) ? null : SEditText.this.sourcePath + name;
        }
    };
    /**
     * Goes through drawableLoader and shares its cache. It returns the bitmap only when the
     * drawable is a BitmapDrawable, and null otherwise.
     */
    private SourceLoader<Bitmap> bitmapLoader = new SourceLoader<Bitmap>() {
        @Override
        public Bitmap loadByName(String name) {
            Drawable drawable = SEditText.this.drawableLoader.loadByName(name);
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            return null;
        }
    };
    /**
     * Returns null for every name.
     */
    private SourceLoader<Typeface> fontLoader = new SourceLoader<Typeface>() {
        @Override
        public Typeface loadByName(String name) {
            return null;
        }
    };

    /**
     * Fill paint for the text background. It is transparent until a background mode gives it a
     * color or shader, and colorTransparent sets its alpha.
     */
    Paint paint;

    public String lastText = "";

    /**
     * Last requested padding without the handle margin; the setPaddingL, T, R and B setters
     * rebuild the padding from these four values.
     */
    private int paddingT;

    private int paddingR;
    private int paddingB;
    private int paddingL;

    //内部主字
    public TextPaint tp1;
    //外部背景描边
    public TextPaint tp2;
    /**
     * This view's own text paint, taken from getPaint in init; the effect setters put shaders and
     * mask filters on it.
     */
    private TextPaint mPaint;

    // 透明度
    public int colorTransparent = 255;

    public boolean isDuoCaiSe;
    public boolean isBlurryFilter;

    public boolean isBlurMaskFilter;

    /**
     * 是否是添加妙笔的内凹描边功能
     */
    public boolean isSecondColor;
    /**
     * 是否是添加妙笔的内凹描边功能
     */
    public boolean isThirdColor;

    public boolean isDanZi;

    public boolean isMiaoNiHong;
    private Context context;

    //是否随机取色或自定义颜色
    public boolean isRandomC;
    public int apla;

    public boolean isEmbossMasked;

    /**
     * Builds the two outline copies before anything else, because the overridden setters called
     * from this body, such as setGravity, forward to them. Default padding is 5dp on each side.
     * Orientation 0 left-aligns and centers vertically; any other value centers.
     * setVerticalMaxWidth applies only when oritation is 1.
     */
    public SEditText(Context context, int oritation) {
        super(context, null);
        this.oritation = oritation;
        this.context = context;
        // Outline copies never take clicks or focus, so touches and keyboard input reach only this
        // view.
        borderText = new EditText(context);
        borderText.setClickable(false);
        borderText.setFocusable(false);
        borderText.setFocusableInTouchMode(false);
        thirdBorderText = new EditText(context);
        thirdBorderText.setClickable(false);
        thirdBorderText.setFocusable(false);
        thirdBorderText.setFocusableInTouchMode(false);
        // Background fill paint, starting fully transparent.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));
        paddingT = (int) PixelUtil.dp2PixelINT(5, context);
        paddingR = (int) PixelUtil.dp2PixelINT(5, context);
        paddingB = (int) PixelUtil.dp2PixelINT(5, context);
        paddingL = (int) PixelUtil.dp2PixelINT(5, context);
        // Camera and matrix must exist before the first tilted draw.
        initQinXie();
        if (oritation == 0) {
            // LEFT | CENTER_VERTICAL
            setGravity(19);
        } else {
            // CENTER
            setGravity(17);
        }
        setVerticalMaxWidth();
        init();
    }

    /**
     * Inflation path. oritation keeps its default 0, so text is left-aligned and the portrait max
     * width is not set here. The outline copies receive the same attributes.
     */
    public SEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new EditText(context, attrs);
        borderText.setClickable(false);
        borderText.setFocusable(false);
        borderText.setFocusableInTouchMode(false);
        thirdBorderText = new EditText(context, attrs);
        thirdBorderText.setClickable(false);
        thirdBorderText.setFocusable(false);
        thirdBorderText.setFocusableInTouchMode(false);
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));
        paddingT = (int) PixelUtil.dp2PixelINT(5, context);
        paddingR = (int) PixelUtil.dp2PixelINT(5, context);
        paddingB = (int) PixelUtil.dp2PixelINT(5, context);
        paddingL = (int) PixelUtil.dp2PixelINT(5, context);
        initQinXie();
        if (oritation == 0) {
            // LEFT | CENTER_VERTICAL
            setGravity(19);
        } else {
            // CENTER
            setGravity(17);
        }
        init();
    }

    //画镶边三笔
    public EditText borderText = null;
    /**
     * The overrides null-check both outlines because the superclass constructor can call them
     * before these fields are assigned.
     */
    public EditText thirdBorderText = null;

    /**
     * Makes both outline copies stroke-only. Their text and hint colors are transparent and their
     * paints use STROKE at 3dp and 6dp, so they show nothing until a setter gives them a color.
     * Must run after both copies exist; tp1, tp2 and mPaint are cached here.
     */
    public void init() {
        originColor = PreferenceUtil.getInstance(context).getInt("editTextColor", ColorUtil.baseColors[8]);

        //第二描边，文字本身透明，只绘制描边
        borderText.setHint(context.getResources().getString(R.string.touchinputtext));
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (ToolUtils.getAndroidSDKVersion() > 15) {
            borderText.setBackground(null);
        } else {
            borderText.setBackgroundDrawable(null);
        }
        tp1 = borderText.getPaint();
        strokeWidth = (int) PixelUtil.dp2Pixel(3.0F, context);
        tp1.setStrokeWidth(strokeWidth);
        tp1.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));
        // Copies the gravity chosen in the constructor so the outlines line up with the text.
        borderText.setGravity(getGravity());

        //第三描边
        thirdBorderText.setHint(context.getResources().getString(R.string.touchinputtext));
        if (ToolUtils.getAndroidSDKVersion() > 15) {
            thirdBorderText.setBackground(null);
        } else {
            thirdBorderText.setBackgroundDrawable(null);
        }
        tp2 = thirdBorderText.getPaint();
        thirdStrokeWidth = (int) PixelUtil.dp2Pixel(6.0F, context);
        tp2.setStrokeWidth(thirdStrokeWidth);
        tp2.setStyle(Paint.Style.STROKE);
        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setGravity(getGravity());

        // mPaint is the same object the superclass draws text with, so shaders set on it change
        // the visible glyphs.
        mPaint = getPaint();
    }

    public void setBaseTextColor(int color, int pos) {
        // Drops any gradient or texture shader first so the solid color shows on the glyphs.
        if (mPaint != null) {
            mPaint.setShader(null);
        }

        // -1 records that no texture is selected any more.
        textParameters.textureChoosePos = -1;

        this.baseStrokeColor = color;
        this.baseColorPos = pos;
        textColor = color;

        // In second or third color mode the shape is rebuilt by Text3DUtils for
        // MainFragment.chooseEdit; otherwise plain text and hint colors are set directly.
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);
        } else {
            setTextColor(color);
            setMyHintTextColor(color);
        }
    }

    //次笔描边
    public void setSecondTextColor(int color, int pos) {
        // Removes any gradient or texture on the second outline so the solid color shows through.
        tp1.setShader(null);

        this.secondStrokeColor = color;
        this.secondColorPos = pos;

        // Slot 0 of miaoBianColors holds the second outline color; the color is appended when the
        // list is empty.
        if (textParameters.miaoBianColors.size() > 0) {
            textParameters.miaoBianColors.set(0, color);
        } else {
            textParameters.miaoBianColors.add(color);
        }

        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            Text3DUtils.set3DShapeText(context, this);
        } else {
            // borderText's stroke paint draws in its text color, so changing that color recolors
            // the outline.
            borderText.setTextColor(color);
            borderText.setHintTextColor(color);
            invalidate();
        }
    }

    /**
     * Hides the third outline by making it transparent with width 0. It then picks a stroke width
     * with getRandom(3, 10) and a random secondColors entry for borderText, and clears the
     * three-outline neon flag.
     */
    public void setRandomSecondColor() {
        if (tp1 != null) {
            tp1.setShader(null);
        }

        if (tp2 != null) {
            tp2.setShader(null);
        }

        textParameters.isthreeMiaoNH = false;

        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));

        tp2.setStrokeWidth(0);

        strokeWidth = ToolUtils.getRandom(3,10);

        //第二描边
        tp1.setStrokeWidth(strokeWidth);
        secondColorPos = ToolUtils.getRandom(0, ColorUtil.secondColors.length);
        secondStrokeColor = ColorUtil.secondColors[secondColorPos];
        borderText.setTextColor(secondStrokeColor);
        borderText.setHintTextColor(secondStrokeColor);
        invalidate();
    }

    /**
     * Second outline width is drawn between a fifth and a quarter of getOtherMaxTextSize and
     * clamped to 3..9. The third outline is then drawn 2 to 6 wider so it shows outside the
     * second. For a max size of 60 the range is 12 to 15, clamped to 9, and the third width comes
     * from getRandom(11, 15).
     */
    public void setRandomThirdColor() {
        if (tp1 != null) {
            tp1.setShader(null);
        }

        if (tp2 != null) {
            tp2.setShader(null);
        }

        textParameters.isthreeMiaoNH = false;

        //第一描边
        strokeWidth = ToolUtils.getRandom((int) TextUtil.getOtherMaxTextSize(context, true) / 5, (int) TextUtil.getOtherMaxTextSize(context, true) / 4);
        if (strokeWidth < 3) {
            strokeWidth = 3;
        } else if (strokeWidth > 9) {
            strokeWidth = 9;
        }

        tp1.setStrokeWidth(strokeWidth);
        secondColorPos = ToolUtils.getRandom(0, ColorUtil.secondColors.length);
        secondStrokeColor = ColorUtil.secondColors[secondColorPos];
        borderText.setTextColor(secondStrokeColor);
        borderText.setHintTextColor(secondStrokeColor);

        //第2描边
        thirdStrokeWidth = ToolUtils.getRandom(strokeWidth + 2, strokeWidth + 6);
        tp2.setStrokeWidth(thirdStrokeWidth);
        thirdColorPos = ToolUtils.getRandom(0, ColorUtil.thirdColors.length);
        thirdStrokeColor = ColorUtil.thirdColors[thirdColorPos];
        thirdBorderText.setTextColor(thirdStrokeColor);
        thirdBorderText.setHintTextColor(thirdStrokeColor);

        invalidate();
    }

    /**
     * In second or third color mode the width is stored in textParameters and the shape rebuilt.
     * Otherwise it goes to tp1, and both views are redrawn because borderText is painted inside
     * this view's onDraw.
     */
    public void setSecondTextStrokeWidth(float bianWith) {
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            textParameters.secondBianWidth = bianWith;
            Text3DUtils.set3DShapeText(context, this);
        } else {
            strokeWidth = (int) bianWith;
            tp1.setStrokeWidth(bianWith);
            borderText.invalidate();
            invalidate();
        }
    }

    /**
     * Color of the third outline, kept for pickers and rebuilds.
     */
    public int thirdStrokeColor;

    /**
     * Slot 1 of miaoBianColors holds the third outline color. With fewer than two entries the
     * color is appended, so it lands at index 1 only when exactly one entry already exists.
     */
    public void setThirdTextColor(int color, int pos) {
        this.thirdStrokeColor = color;
        this.thirdColorPos = pos;

        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            if (textParameters.miaoBianColors.size() > 1) {
                textParameters.miaoBianColors.set(1, color);
            } else {
                textParameters.miaoBianColors.add(color);
            }
            Text3DUtils.set3DShapeText(context, this);
        } else {
            thirdBorderText.setTextColor(color);
            thirdBorderText.setHintTextColor(color);
            invalidate();
        }
    }

    /**
     * Same split as setSecondTextStrokeWidth, applied to the third outline and tp2.
     */
    public void setThirdTextStrokeWidth(float bianWith) {
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            textParameters.thirdBianWidth = bianWith;
            Text3DUtils.set3DShapeText(context, this);
        } else {
            thirdStrokeWidth = (int) bianWith;
            tp2.setStrokeWidth(bianWith);
            thirdBorderText.invalidate();
            invalidate();
        }
    }

    /**
     * All three views receive the same params object, so the outlines measure with the same
     * constraints as the text.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (borderText != null) {
            borderText.setLayoutParams(params);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setLayoutParams(params);
        }
    }

    /**
     * Outline glyph shapes must match the main text exactly, so every typeface change is mirrored.
     */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if (borderText != null) {
            borderText.setTypeface(tf);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setTypeface(tf);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        if (borderText != null) {
            borderText.setTypeface(tf, style);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setTypeface(tf, style);
        }
    }

    /*
     * An edit view that keeps hidden border copies in sync and applies shadow,
     * gradient, emboss and blur effects.
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After measuring itself, copies the current text into each outline when it differs, then
        // measures both outlines with the same specs so they size like this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // borderText is still null while the superclass constructor runs.
        if(borderText==null){
            return;
        }

        // Typing edits the Editable directly and does not go through the setText override, so the
        // outlines are brought up to date here.
        if(borderText.getText()==null || !borderText.getText().equals(getText())){
            borderText.setText(getText());
            postInvalidate();
        }

        if(thirdBorderText.getText()==null || !thirdBorderText.getText().equals(getText())){
            thirdBorderText.setText(getText());
            postInvalidate();
        }
        if (borderText != null) {
            borderText.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (thirdBorderText != null) {
            thirdBorderText.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }


    /**
     * Lays the outlines out at the same bounds as this view. They have no parent of their own;
     * onDraw paints them onto this view's canvas.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        if (borderText != null)
            borderText.layout(left, top, right, bottom);
        if (thirdBorderText != null)
            thirdBorderText.layout(left, top, right, bottom);

    }

    /**
     * Maps a slider value where 10 means no change to letter spacing in em. Below 10 each step is
     * 0.05 em and above it 0.0375 em, so 0 gives -0.5 and 50 gives 1.5.
     */
    public void setSpacing(float sizeSpacing) {

        textSpaceing = (int) sizeSpacing;

        if (sizeSpacing < 10) {

            setLetterSpacing((sizeSpacing - 10) * .5f / 10f);
        } else {

            setLetterSpacing((sizeSpacing - 10) * 1.5f / 40);

        }

    }

    /**
     * add uses the 10-centered scale. add - 10 is converted from dp to pixels, so 10 adds nothing
     * and 20 adds 10dp. The raw add is kept in lineSpaceing.
     */
    @Override
    public void setLineSpacing(float add, float mult) {

        super.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);

        if (borderText != null) {
            borderText.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        }

        lineSpaceing = (int) add;

    }

    /**
     * Mirrored so the outlines keep the same advance per character as the text.
     */
    @Override
    public void setLetterSpacing(float letterSpacing) {
        super.setLetterSpacing(letterSpacing);

        if (borderText != null) {
            borderText.setLetterSpacing(letterSpacing);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setLetterSpacing(letterSpacing);
        }

    }

    /**
     * Stores the raw text and gives it to both outlines. When word image background or word
     * gradient is on and drawData exists, this view shows buildString's layered span version
     * instead. The outlines always get the unstyled text.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        outTxt = text;

        if (borderText != null)
            borderText.setText(text, type);
        if (thirdBorderText != null)
            thirdBorderText.setText(text, type);

        if (this.textParameters != null && (this.textParameters.isWordImgBg || this.textParameters.isWordJianBian)) {

            if (drawData != null) {


                super.setText(buildString(drawData, outTxt), type);

            } else {
                super.setText(text, type);
            }

        } else {
            super.setText(text, type);
        }

    }

    /**
     * Width and height are mirrored so the outlines wrap lines at the same places.
     */
    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);

        if (borderText != null) {
            borderText.setWidth(pixels);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setWidth(pixels);
        }

    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);

        if (borderText != null) {
            borderText.setHeight(pixels);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setHeight(pixels);
        }

    }


    /**
     * Only the main text gets the shadow; the outlines keep none.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);


    }

    /**
     * Reapplies the stored drop shadow from the four yinY fields.
     */
    public void setDefaultYinYin() {
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYRadius() {
        return yinYRadius;
    }

    /**
     * Each shadow setter stores one value and reapplies all four, so the shadow changes in one
     * step.
     */
    public void setYinYRadius(float yinYRadius) {
        this.yinYRadius = yinYRadius;
        setShadowLayer(this.yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYdx() {
        return yinYdx;
    }

    public void setYinYdx(float yinYdx) {
        this.yinYdx = yinYdx;
        setShadowLayer(yinYRadius, this.yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYdy() {
        return yinYdy;
    }

    public void setYinYdy(float yinYdy) {
        this.yinYdy = yinYdy;
        setShadowLayer(yinYRadius, yinYdx, this.yinYdy, yinYcolor);
    }

    public int getYinYcolor() {
        return yinYcolor;
    }

    /**
     * pos is the palette index, kept for the picker.
     */
    public void setYinYcolor(int yinYcolor, int pos) {
        this.yinYcolor = yinYcolor;
        yinYColorPos = pos;
        setShadowLayer(yinYRadius, yinYdx, yinYdy, this.yinYcolor);
    }

    /**
     * The edge glow is a shadow with zero offset in bianYinColor, sized by bianYinRadius.
     */
    public void setBianYinColor(int bianYinColor, int bianYinColorPos) {
        this.bianYinColor = bianYinColor;
        this.bianYinColorPos = bianYinColorPos;
        setBianYin(bianYinColor, bianYinRadius);
    }

    public void setBianYinRadius(float bianYinRadius) {
        this.bianYinRadius = bianYinRadius;
        setBianYin(bianYinColor, bianYinRadius);

    }

    /**
     * Uses the stored glow color and radius; setBianYin does the same with the values passed in.
     */
    public void setDefaultBianYin() {
        setShadowLayer(bianYinRadius, 0, 0, bianYinColor);
    }

    public void setBianYin(int bianYinColor, float bianYinRadius) {
        setShadowLayer(bianYinRadius, 0, 0, bianYinColor);
    }

    /**
     * Emboss look: a shadow 2dp right and 2dp down in fuDiaoColor. The radius is truncated to
     * whole pixels, so at density 2.75 the radius is 5 while the offsets stay 5.5.
     */
    public void setDefaultFuDiao() {
        setShadowLayer((int) PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), fuDiaoColor);
    }

    public void setFuDiaoColor(int fuDiaoColor, int fuDiaoColorPos) {
        this.fuDiaoColor = fuDiaoColor;
        this.fuDiaoColorPos = fuDiaoColorPos;
        setShadowLayer((int) PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), this.fuDiaoColor);

    }

    /**
     * param holds eleven values. Indices 0 to 4 are highlightColor indices for a five-stop
     * gradient and 5 to 10 the emboss direction, light, specular and blur. Both apply together:
     * the gradient as a shader and the emboss as a mask filter on the same paint.
     */
    public void setDuoCSLi(float[] param) {
        int duocaipos1 = (int) param[0], duocaipos2 = (int) param[1], duocaipos3 = (int) param[2], duocaipos4 = (int) param[3],
                duocaipos5 = (int) param[4];
        setShapeColors(duocaipos1, duocaipos2, duocaipos3, duocaipos4, duocaipos5);

        embossMaskX = param[5];
        embossMaskY = param[6];
        embossMaskZ = param[7];
        embossMaskLight = param[8];
        embossMaskSpecular = param[9];
        embossMaskBlur = param[10];
        setEmbossMaskFilter();
    }

    /**
     * Random gradient plus one random emboss preset.
     */
    public void setRandomDuoCSLi() {
        setShapeColors();
        setRandomEmbossMaskFilter();
    }

    /**
     * Removes both the emboss filter and the neon shader.
     */
    public void RemoveNiLi() {
        removeEmbossMaskFilter();
        removeNiHong();
    }


    /**
     * Diagonal five-color gradient from the top-left to the bottom-right of the cached size, with
     * stops spaced evenly. Nothing is built until the view has a nonzero measured width.
     */
    public void setShapeColors(int duocaipos1, int duocaipos2, int duocaipos3, int duocaipos4,
                               int duocaipos5) {
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true); // 设置抗锯齿
            mPaint.setDither(true); // 设置抖动，提升显示效果
            LinearGradient shader = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                    new int[]{ColorUtil.highlightColor[duocaipos1], ColorUtil.highlightColor[duocaipos2],
                            ColorUtil.highlightColor[duocaipos3], ColorUtil.highlightColor[duocaipos4],
                            ColorUtil.highlightColor[duocaipos5]},
                    null, Shader.TileMode.CLAMP);
            mPaint.setShader(shader);

        }

        // Hint and text are re-set from plain strings, which removes earlier spans and forces a
        // new layout. setSelection puts the cursor back at the end.
        if (getHint() != null)
            setHint(getHint().toString());
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }

        postInvalidate();
    }


    /**
     * Converts percentages of the measured size to pixels, so 25 on a 400px wide view gives 100.
     * It only stores the points; the caller builds the gradient.
     */
    public void setStartXYNiHong(float startX, float endX, float startY,
                                 float endY) {
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        niHongStartX = startX * mViewWidth / 100f;
        niHongStartY = startY * mViewHeight / 100f;

        niHongEndX = endX * mViewWidth / 100f;
        niHongEndY = endY * mViewHeight / 100f;

    }


    /**
     * param holds fourteen values. Indices 0 to 3 are highlightColor indices, 4 to 7 the start x,
     * end x, start y and end y in percent, and 8 to 13 the emboss settings.
     */
    public void setNiLi(float[] param) {
        setStartXYNiHong(param[4], param[5], param[6], param[7]);

        setNiHong(ColorUtil.highlightColor[(int) param[0]],
                ColorUtil.highlightColor[(int) param[1]], ColorUtil.highlightColor[(int) param[2]],
                ColorUtil.highlightColor[(int) param[3]], niHongStartX, niHongEndX, niHongStartY,
                niHongEndY);

        embossMaskX = param[8];
        embossMaskY = param[9];
        embossMaskZ = param[10];
        embossMaskLight = param[11];
        embossMaskSpecular = param[12];
        embossMaskBlur = param[13];
        setEmbossMaskFilter();
    }

    /**
     * Random high-contrast gradient plus one random emboss preset.
     */
    public void setRandomNiLi() {
        setHighCShapeColors();
        setRandomEmbossMaskFilter();
    }

    /**
     * Each row holds six values: direction x, y and z, light, specular and blur. One row is chosen
     * at random.
     */
    public void setRandomEmbossMaskFilter() {
        float[][] params = new float[][]{{5.4f, 1.4f, 6.0f, 0.5f, 5.0f, 5.4f}, {7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
                {1.4f, 4.0f, 4.1f, 0.0f, 3.6f, 3.7f}, {7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
                {2.4f, 6.1f, 3.8f, 0.5f, 2.3f, 5.1f}, {3.0f, 3.9f, 5.3f, 0.5f, 3.9f, 6.2f},
                {1.2f, 7.4f, 6.6f, 0.7f, 4.5f, 5.8f}, {4.4f, 4.0f, 6.1f, 0.7f, 2.8f, 7.7f},
                {1.6f, 2.0f, 7.0f, 0.8f, 5.0f, 6.0f}, {7.7f, 2.4f, 7.4f, 0.8f, 2.0f, 9.0f},
                {2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f}, {1.4f, 1.0f, 6.1f, 0.2f, 2.0f, 4.2f},
                {3.0f, 1.2f, 6.6f, 0.8f, 4.7f, 7.1f}, {1.7f, 2.3f, 6.2f, 0.6f, 3.9f, 5.1f}};
        int random = ToolUtils.getRandom(0, params.length);

        embossMaskX = params[random][0];
        embossMaskY = params[random][1];
        embossMaskZ = params[random][2];
        embossMaskLight = params[random][3];
        embossMaskSpecular = params[random][4];
        embossMaskBlur = params[random][5];

        // In arc mode the regular text is made transparent first, leaving only the path text drawn
        // in onDraw.
        if (isArc) {
            hideTextForArc();
        }
        setEmbossMaskFilter();
    }

    public float getEmbossMaskX() {
        return embossMaskX;
    }

    /**
     * Each emboss setter stores one value and rebuilds the whole filter, because the filter itself
     * cannot be changed in place.
     */
    public void setEmbossMaskX(float embossMaskX) {
        this.embossMaskX = embossMaskX;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskY() {
        return embossMaskY;
    }

    public void setEmbossMaskY(float embossMaskY) {
        this.embossMaskY = embossMaskY;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskZ() {
        return embossMaskZ;
    }

    public void setEmbossMaskZ(float embossMaskZ) {
        this.embossMaskZ = embossMaskZ;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskLight() {
        return embossMaskLight;
    }

    public void setEmbossMaskLight(float embossMaskLight) {
        this.embossMaskLight = embossMaskLight;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskSpecular() {
        return embossMaskSpecular;
    }

    public void setEmbossMaskSpecular(float embossMaskSpecular) {
        this.embossMaskSpecular = embossMaskSpecular;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskBlur() {
        return embossMaskBlur;
    }

    public void setEmbossMaskBlur(float embossMaskBlur) {
        this.embossMaskBlur = embossMaskBlur;
        setEmbossMaskFilter();
    }

    /**
     * Builds a new EmbossMaskFilter from the six stored fields and puts it on the main paint after
     * setting the paint color to red.
     */
    public void setEmbossMaskFilter() {
        if (mPaint == null) {
            mPaint = getPaint();
        }
        mPaint.setColor(Color.parseColor("#FF0000"));
        // setFlags replaces every paint flag with anti-aliasing alone; the next lines then turn
        // dithering back on.
        mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);// 去锯齿
        mPaint.setDither(true);// 防抖动
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        float[] direction = new float[]{embossMaskX, embossMaskY, embossMaskZ};
        float light = embossMaskLight;
        float specular = embossMaskSpecular;
        float blur = embossMaskBlur;
        // 设置图层为软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setMaskFilter(new EmbossMaskFilter(direction, light, specular, blur));
        invalidate();// 刷新页面
    }

    /**
     * Clears both glass-effect flags and removes the mask filter. It then restores originColor to
     * the text and hint, or keeps them transparent in arc mode.
     */
    public void removeEmbossMaskFilter() {

        textParameters.isDuoCaiLiuLiChoosed = false;
        textParameters.isNiHongLiuLiChoosed = false;

        if (mPaint != null && mPaint.getMaskFilter() != null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
            mPaint.setMaskFilter(null);
        }
        if (isArc) {
            hideTextForArc();
        } else {
            setTextColor(originColor);
            setHintTextColor(originColor);
        }

    }

    /**
     * A side effect of reading: values below 1.1 are raised to 1.1 and stored, and 1.1 truncates
     * to SOLID in getBlurByPos.
     */
    public float getBlurStylePos() {


        if (blurStylePos < 1.1) {
            blurStylePos = 1.1f;
        }

        return blurStylePos;
    }

    /**
     * Stores the style index and rebuilds the blur.
     */
    public void setBlurStylePos(float blurStylePos) {
        this.blurStylePos = blurStylePos;
        setBlurMaskFilter();
    }

    /**
     * Radius between 3 and 15. The style index comes from getRandom(1, 4), with 2 turned into 1,
     * so OUTER is never chosen here.
     */
    public void setRandomBlurMaskFilter() {
        blurRadius = ToolUtils.getRandomF(3f, 15f);


        blurStylePos = ToolUtils.getRandom(1, 4);

        if (blurStylePos == 2) {
            blurStylePos = 1;
        }

        blurStyle = getBlurByPos(blurStylePos);
        setBlurMaskFilter();
    }

    /**
     * Always uses index 2, OUTER, which leaves the glyph interior empty and blurs only outside it.
     * The radius is between 5 and 15.
     */
    public void setLouKongMaskFilter() {
        blurRadius = ToolUtils.getRandomF(5f, 15f);

        blurStylePos = 2;

        setBlurMaskFilter();
    }

    /**
     * Removes any shader and texture choice, sets a zero-radius shadow (which removes the shadow
     * layer), paints the text red, then applies a BlurMaskFilter built from blurRadius and
     * blurStylePos.
     */
    public void setBlurMaskFilter() {
        if (mPaint != null) {
            mPaint.setShader(null);
            textParameters.textureChoosePos = -1;
            setShadowLayer(0f, 0f, 0f, ToolUtils.getRandomColor());

        }
        if (mPaint == null) {
            mPaint = getPaint();
        }
        mPaint.setAntiAlias(true);// 去锯齿
        mPaint.setDither(true);// 防抖动
        mPaint.setColor(Color.RED);

        // 设置图层为软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        blurStyle = getBlurByPos(blurStylePos);

        mPaint.setMaskFilter(new BlurMaskFilter(blurRadius, blurStyle));
        invalidate();
    }


    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * Stores the radius and rebuilds the blur.
     */
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        setBlurMaskFilter();
    }

    public BlurMaskFilter.Blur getBlurStyle() {
        return blurStyle;
    }

    public void setBlurStyle(BlurMaskFilter.Blur blurStyle) {
        this.blurStyle = blurStyle;
        setBlurMaskFilter();
    }

    /**
     * Truncates the float index; any value outside 0 to 3 falls back to INNER.
     */
    private BlurMaskFilter.Blur getBlurByPos(float blurStylePos) {

        switch ((int) blurStylePos) {

            case 0:
                return BlurMaskFilter.Blur.NORMAL;
            case 1:
                return BlurMaskFilter.Blur.SOLID;
            case 2:
                return BlurMaskFilter.Blur.OUTER;
            case 3:
                return BlurMaskFilter.Blur.INNER;

            default:
                return BlurMaskFilter.Blur.INNER;
        }
    }

    /**
     * 获取模糊效果大小
     */
    public float getBlurrySize() {
        return blurrySize;
    }

    /**
     * 设置模糊效果大小
     */
    public void setBlurrySize(float blurrySize) {
        this.blurrySize = blurrySize;
        setBlurryFilter();
    }


    /**
     * 设置字体模糊效果
     */
    public void setBlurryFilter() {
        // Unlike setBlurMaskFilter, removes the shadow with clearShadowLayer and always uses the
        // NORMAL style with blurrySize as radius.
        if (mPaint != null) {
            mPaint.setShader(null);
            textParameters.textureChoosePos = -1;
            mPaint.clearShadowLayer();
        }
        if (mPaint == null) {
            mPaint = getPaint();
        }
        mPaint.setAntiAlias(true);// 去锯齿
        mPaint.setDither(true);// 防抖动
        mPaint.setColor(Color.RED);

        // 设置图层为软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setMaskFilter(new BlurMaskFilter(blurrySize, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    /**
     * Random radius between 4 and 12, applied through setBlurrySize.
     */
    public void setRandomBlurryFilter() {
        blurrySize = ToolUtils.getRandomF(4f, 12f);
        setBlurrySize(blurrySize);
    }

    /**
     * Two kinds of caller. For outside calls the values become the base padding and paddingL, T,
     * R, B, and while handles show each side grows by editControlPaddingExtra.
     * applyEditControlActualPadding passes already-grown values through. Example with handles
     * shown and a 22px extra: setPadding(5, 5, 5, 5) stores 5 and applies 27 on every side.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (!isApplyingEditControlPadding) {
            editControlBasePaddingLeft = left;
            editControlBasePaddingTop = top;
            editControlBasePaddingRight = right;
            editControlBasePaddingBottom = bottom;
            paddingL = editControlBasePaddingLeft;
            paddingB = editControlBasePaddingBottom;
            paddingR = editControlBasePaddingRight;
            paddingT = editControlBasePaddingTop;

            // initEditControlsIfNeeded guarantees the extra has been computed before it is added.
            if (isEditControlPaddingApplied) {
                initEditControlsIfNeeded();
                left += editControlPaddingExtra;
                top += editControlPaddingExtra;
                right += editControlPaddingExtra;
                bottom += editControlPaddingExtra;
            }
        }

        super.setPadding(left, top, right, bottom);

        // Outlines get the final padding so their glyphs stay over the main text.
        if (borderText != null) {
            borderText.setPadding(left, top, right, bottom);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setPadding(left, top, right, bottom);
        }

        // The portrait max width includes horizontal padding, so it is recomputed after every
        // padding change.
        updateVerticalMaxWidth();
    }

    public int getPaddingL() {
        return paddingL;
    }

    public int getPaddingR() {
        return paddingR;
    }

    /**
     * Each padding setter changes one stored side and reapplies all four through setPadding.
     */
    public void setPaddingR(int paddingR) {
        this.paddingR = paddingR;
        setPadding(paddingL, paddingT, paddingR, paddingB);
        setVerticalMaxWidth();
    }

    public void setPaddingL(int paddingL) {
        this.paddingL = paddingL;
        setPadding(paddingL, paddingT, paddingR, paddingB);
        setVerticalMaxWidth();
    }

    public int getPaddingT() {
        return paddingT;
    }

    public void setPaddingT(int paddingT) {
        this.paddingT = paddingT;
        setPadding(paddingL, paddingT, paddingR, paddingB);
    }

    public int getPaddingB() {
        return paddingB;
    }

    public void setPaddingB(int paddingB) {
        this.paddingB = paddingB;
        setPadding(paddingL, paddingT, paddingR, paddingB);
    }

    /**
     * backType<0 的時候去掉邊框，否則使用該資源作為邊框
     *
     * @param backType 邊框資源
     */
    public void setTextFrame(int backType, boolean reset) {
        // Any custom frame is cleared first, so a resource frame and a custom frame never show
        // together.
        customFrameMode = 0;
        customFrameBitmap = null;
        customFrameShader = null;
        textFrameDrawable = null;
        if (backType < 0) {
            setBackground(null);
            setBackgroundDrawable(null);
            // Removing the frame restores 5dp padding on each side.
            setPadding(PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context));
            setVerticalMaxWidth();
        } else {
            setPadding(paddingL, paddingT, paddingR, paddingB);
            colorPos = -1;
            // The frame color is dropped and the background fill paint made transparent.
            paint.setColor(Color.parseColor("#00000000"));
            setBackground(null);
            // mutate gives this drawable its own constant state, so later changes to it do not
            // reach other drawables loaded from the same resource.
            textFrameDrawable = ContextCompat.getDrawable(context, backType);
            if (textFrameDrawable != null) {
                textFrameDrawable = textFrameDrawable.mutate();
            }
        }
        invalidate();
    }

    /**
     * Stores the background alpha. drawTextBackground applies it again on each draw, because
     * setting a solid color there resets the alpha.
     */
    public void setColorAlpha(int colorTransparent) {

        this.colorTransparent = colorTransparent;
        paint.setAlpha(colorTransparent);
        invalidate();
    }

    /**
     * Mode 0 makes drawTextBackground return at once. The shared fill paint is reset to
     * transparent with full alpha.
     */
    public void clearTextBackground() {
        textBackgroundMode = 0;
        textBackgroundPresetPos = -1;
        textBackgroundBitmap = null;
        textBackgroundShader = null;
        paint.setShader(null);
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(255);
        invalidate();
    }

    /**
     * Stores the color as both start and end; drawing mode 1 reads only the start color.
     */
    public void setTextBackgroundSolid(int color, float cornerRadius) {
        textBackgroundMode = 1;
        textBackgroundStartColor = color;
        textBackgroundEndColor = color;
        textBackgroundCornerRadius = cornerRadius;
        textBackgroundBitmap = null;
        textBackgroundShader = null;
        invalidate();
    }

    /**
     * The gradient shader is built at draw time from the current rect, so only the colors,
     * direction and radius are stored here.
     */
    public void setTextBackgroundGradient(int startColor, int endColor, int direction, float cornerRadius) {
        textBackgroundMode = 2;
        textBackgroundStartColor = startColor;
        textBackgroundEndColor = endColor;
        textBackgroundDirection = direction;
        textBackgroundCornerRadius = cornerRadius;
        textBackgroundBitmap = null;
        textBackgroundShader = null;
        invalidate();
    }

    /**
     * 用圖片作為文字背景。
     *
     * @param bitmap       圖片
     * @param cornerRadius 圓角
     */
    public void setTextBackgroundBitmap(Bitmap bitmap, float cornerRadius) {
        // A null bitmap returns early and leaves the current background in place.
        if (bitmap == null) {
            return;
        }
        textBackgroundMode = 3;
        textBackgroundCornerRadius = cornerRadius;
        textBackgroundBitmap = bitmap;
        textBackgroundShader = null;
        invalidate();
    }

    /**
     * Changes only the radius; mode, colors and bitmap stay.
     */
    public void updateTextBackgroundCorner(float cornerRadius) {
        textBackgroundCornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * Clears the view background and any resource frame, then stores a solid stroked frame.
     * cornerRadius and frameWidth are in dp.
     */
    public void setCustomFrameSolid(int color, float cornerRadius, float frameWidth) {
        setBackground(null);
        textFrameDrawable = null;
        customFrameMode = 1;
        customFrameStartColor = color;
        customFrameEndColor = color;
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        customFrameBitmap = null;
        customFrameShader = null;
        colorPos = -1;
        invalidate();
    }

    /**
     * Gradient frame; direction uses the same encoding as the background gradient.
     */
    public void setCustomFrameGradient(int startColor, int endColor, int direction, float cornerRadius, float frameWidth) {
        setBackground(null);
        textFrameDrawable = null;
        customFrameMode = 2;
        customFrameStartColor = startColor;
        customFrameEndColor = endColor;
        customFrameDirection = direction;
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        customFrameBitmap = null;
        customFrameShader = null;
        colorPos = -1;
        invalidate();
    }

    /**
     * A null bitmap returns early; otherwise the bitmap is center-cropped into the frame stroke at
     * draw time.
     */
    public void setCustomFrameBitmap(Bitmap bitmap, float cornerRadius, float frameWidth) {
        if (bitmap == null) {
            return;
        }
        setBackground(null);
        textFrameDrawable = null;
        customFrameMode = 3;
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        customFrameBitmap = bitmap;
        customFrameShader = null;
        colorPos = -1;
        invalidate();
    }

    /**
     * Changes only radius and width, keeping the frame mode and colors.
     */
    public void updateCustomFrameGeometry(float cornerRadius, float frameWidth) {
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        invalidate();
    }

    /**
     * Outlines receive the same Drawable instance, so they report the same background padding as
     * this view.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (borderText != null) {
            borderText.setBackground(background);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setBackground(background);
        }
    }

    /**
     * Gravity is mirrored so outline lines align with the text lines.
     */
    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (borderText != null) {
            borderText.setGravity(gravity);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setGravity(gravity);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (thirdBorderText != null) {
            thirdBorderText.setBackgroundDrawable(background);
        }
        if (borderText != null) {
            borderText.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (thirdBorderText != null) {
            thirdBorderText.setBackgroundResource(resid);
        }
        if (borderText != null) {
            borderText.setBackgroundResource(resid);
        }
    }

    /**
     * Only alpha is tested: a fully transparent color, such as 0x00FF0000, clears the background;
     * any other color becomes a solid fill that keeps the current corner radius.
     */
    public void setTextBgColor(int color) {
        if (Color.alpha(color) == 0) {
            clearTextBackground();
        } else {
            setTextBackgroundSolid(color, textBackgroundCornerRadius);
        }
    }

    /**
     * Mirrored so the outlines wrap text at the same width.
     */
    @Override
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(maxpixels);
        if (borderText != null) {
            borderText.setMaxWidth(maxpixels);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setMaxWidth(maxpixels);
        }
    }

    /**
     * Only in portrait mode, where oritation equals 1. It resets padding to 5dp on every side,
     * which also recomputes the max width through setPadding, then recomputes the max width once
     * more.
     */
    private void setVerticalMaxWidth() {
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {            // 竖屏状态
            int textWidth = (int) (getPaint().measureText(context.getResources().getString(R.string.defaultmeauretext)) + 0.5f) / 2;
            setPadding(PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context));
            updateVerticalMaxWidth();
        }
    }

    /**
     * Max width is the rounded width of the sample string R.string.defaultmeauretext times 1.5,
     * plus horizontal padding. For a 200px sample and 14px padding on each side it is 200 + 100 +
     * 28 = 328.
     */
    private void updateVerticalMaxWidth() {
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {
            int textWidth = (int) (getPaint().measureText(context.getResources().getString(R.string.defaultmeauretext)) + 0.5f);
            setMaxWidth(textWidth + (textWidth / 2) + getPaddingLeft() + getPaddingRight());
        }
    }

    public void setOnTouchSizeListener(TouchSizeListener tl) {
        touchSizeListener = tl;
    }
    public void setEditControlListener(EditControlListener listener) {
        editControlListener = listener;
    }

    /**
     * Padding is applied or removed before the flag changes, and the layer icon is refreshed from
     * the current sibling order each time handles are shown.
     */
    public void setShowEditControl(boolean show) {
        if (show) {
            applyEditControlPadding();
            refreshEditControlLayerIcon();
        } else {
            removeEditControlPadding();
        }
        isShowEditControl = show;
        invalidate();
    }

    public boolean isShowEditControl() {
        return isShowEditControl;
    }

    /**
     * Grows padding by the extra on every side. When the view is already laid out in a parent, it
     * also moves the view up and left by the same amount, so the text keeps its place on screen.
     * Does nothing when the padding is already applied.
     */
    private void applyEditControlPadding() {
        initEditControlsIfNeeded();
        if (isEditControlPaddingApplied) {
            return;
        }

        editControlBasePaddingLeft = getPaddingLeft();
        editControlBasePaddingTop = getPaddingTop();
        editControlBasePaddingRight = getPaddingRight();
        editControlBasePaddingBottom = getPaddingBottom();
        // Without a parent or a size there is nothing on screen to hold in place, so only the
        // padding changes.
        boolean canKeepPosition = getParent() != null && getWidth() > 0 && getHeight() > 0;
        final float targetX = getX() - editControlPaddingExtra;
        final float targetY = getY() - editControlPaddingExtra;
        isEditControlPaddingApplied = true;
        isEditControlPositionOffsetApplied = canKeepPosition;
        if (canKeepPosition) {
            setX(targetX);
            setY(targetY);
        }
        applyEditControlActualPadding();
        if (canKeepPosition) {
            // setX and setY store translation relative to the current left and top. After the
            // relayout triggered by the padding change, a new left or top would shift the view, so
            // the same absolute target is set again.
            post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when handles were hidden again before this ran.
                    if (isEditControlPaddingApplied && isEditControlPositionOffsetApplied) {
                        setX(targetX);
                        setY(targetY);
                    }
                }
            });
        }
    }

    /**
     * Reverses applyEditControlPadding: moves the view back down and right by the extra, when it
     * was moved, and restores the base padding.
     */
    private void removeEditControlPadding() {
        if (!isEditControlPaddingApplied) {
            return;
        }
        boolean hasPositionOffset = isEditControlPositionOffsetApplied && getParent() != null;
        final float targetX = getX() + editControlPaddingExtra;
        final float targetY = getY() + editControlPaddingExtra;
        isEditControlPaddingApplied = false;
        isEditControlPositionOffsetApplied = false;
        if (hasPositionOffset) {
            setX(targetX);
            setY(targetY);
        }
        applyEditControlActualPadding();
        if (hasPositionOffset) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when handles were shown again before this ran.
                    if (!isEditControlPaddingApplied && !isEditControlPositionOffsetApplied) {
                        setX(targetX);
                        setY(targetY);
                    }
                }
            });
        }
    }

    /**
     * Base padding plus the extra when handles are applied, else plus 0. The flag around
     * setPadding stops these sums from being stored as new base values.
     */
    private void applyEditControlActualPadding() {
        int extra = isEditControlPaddingApplied ? editControlPaddingExtra : 0;
        isApplyingEditControlPadding = true;
        setPadding(editControlBasePaddingLeft + extra,
                editControlBasePaddingTop + extra,
                editControlBasePaddingRight + extra,
                editControlBasePaddingBottom + extra);
        isApplyingEditControlPadding = false;
        updateVerticalMaxWidth();
        requestLayout();
    }

    /**
     * Lazily creates the dashed outline paint, the sizes (24dp icon, 44dp touch square) and the
     * four icons. Each piece is created only when still null or zero, so repeated calls do little.
     */
    private void initEditControlsIfNeeded() {
        if (editControlRect == null) {
            editControlRect = new RectF();
        }
        if (editControlIconSize == 0) {
            editControlIconSize = PixelUtil.dp2PixelINT(24, context);
            editControlTouchSize = PixelUtil.dp2PixelINT(44, context);
            editControlPaddingExtra = editControlIconSize / 2 + PixelUtil.dp2PixelINT(10, context);
        }
        if (editControlPaint == null) {
            editControlPaint = new Paint();
            editControlPaint.setAntiAlias(true);
            editControlPaint.setStyle(Paint.Style.STROKE);
            editControlPaint.setStrokeWidth(PixelUtil.dp2Pixel(1.5f, context));
            editControlPaint.setColor(Color.parseColor("#12B7F5"));
            editControlPaint.setPathEffect(new DashPathEffect(
                    new float[]{PixelUtil.dp2Pixel(6, context), PixelUtil.dp2Pixel(4, context)},
                    0));
        }
        if (editDrawable == null) {
            editDrawable = ContextCompat.getDrawable(context, R.drawable.settingitem);
        }
        if (deleteDrawable == null) {
            deleteDrawable = ContextCompat.getDrawable(context, R.drawable.deleteitem);
        }
        if (rotateDrawable == null) {
            rotateDrawable = ContextCompat.getDrawable(context, R.drawable.st_rotate_icon);
        }
        if (upDrawable == null) {
            upDrawable = ContextCompat.getDrawable(context, isLayerControlUp ? R.drawable.upitem : R.drawable.downitem);
        }
    }

    /**
     * Shows the up icon when any SEditText comes after this view in the parent's child order, and
     * down otherwise. With children A, B and C all SEditText, A and B get up and C gets down.
     */
    public void refreshEditControlLayerIcon() {
        ViewGroup parent = (ViewGroup) getParent();
        boolean canUp = false;
        if (parent != null) {
            int index = parent.indexOfChild(this);
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof SEditText) {
                    canUp = true;
                    break;
                }
            }
        }
        setEditControlLayerUp(canUp);
    }

    /**
     * Reloads the icon on every call so it always matches the flag.
     */
    public void setEditControlLayerUp(boolean canUp) {
        isLayerControlUp = canUp;
        upDrawable = ContextCompat.getDrawable(context, isLayerControlUp ? R.drawable.upitem : R.drawable.downitem);
        invalidate();
    }

    /**
     * Draws a dashed rectangle 8dp outside the padded text area, then centers delete on the
     * top-left corner, layer on the top-right, rotate on the bottom-right and edit on the
     * bottom-left. Skipped when the view is too small for the rectangle.
     */
    private void drawEditControls(Canvas canvas) {
        if (!isShowEditControl || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        initEditControlsIfNeeded();
        float inset = PixelUtil.dp2Pixel(8, context);
        float left = editControlPaddingExtra - inset;
        float top = editControlPaddingExtra - inset;
        float right = getWidth() - editControlPaddingExtra + inset;
        float bottom = getHeight() - editControlPaddingExtra + inset;
        if (right <= left || bottom <= top) {
            return;
        }
        editControlRect.set(left, top, right, bottom);
        canvas.drawRect(editControlRect, editControlPaint);
        drawEditControlDrawable(canvas, deleteDrawable, left, top);
        drawEditControlDrawable(canvas, upDrawable, right, top);
        drawEditControlDrawable(canvas, rotateDrawable, right, bottom);
        drawEditControlDrawable(canvas, editDrawable, left, bottom);
    }

    /**
     * Centers a square icon of editControlIconSize on the given point; a null icon is skipped.
     */
    private void drawEditControlDrawable(Canvas canvas, Drawable drawable, float centerX, float centerY) {
        if (drawable == null) {
            return;
        }
        int halfSize = editControlIconSize / 2;
        int left = Math.round(centerX - halfSize);
        int top = Math.round(centerY - halfSize);
        drawable.setBounds(left, top, left + editControlIconSize, top + editControlIconSize);
        drawable.draw(canvas);
    }

    // Handle codes: 1 edit, 2 delete, 3 rotate/scale, 4 layer up/down
    public boolean handleEditControlTouch(MotionEvent event) {
        // Multi-touch goes to normal handling. Events are consumed only for gestures that began on
        // a handle; a down elsewhere records 0, so the later moves and up of that gesture return
        // false too.
        if (!isShowEditControl || event.getPointerCount() > 1) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activeEditControl = getEditControlHit(event.getX(), event.getY());
            if (activeEditControl == 0) {
                return false;
            }
            if (touchSizeListener != null) {
                touchSizeListener.onDown();
            }
            // The rotate handle records the center in screen coordinates together with the
            // starting angle, distance, rotation and scale. Raw screen coordinates are used
            // because local coordinates turn and scale with the view during the drag.
            if (activeEditControl == 3) {
                updateEditControlRawCenter(event);
                editControlStartAngle = getEditControlRawAngle(event.getRawX(), event.getRawY());
                editControlStartRotation = getRotation();
                editControlStartDistance = getEditControlRawDistance(event.getRawX(), event.getRawY());
                editControlStartScale = getScaleX();
                editControlMoveNotified = false;
            }
            return true;
        }
        if (activeEditControl == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (activeEditControl == 3) {
                // New rotation is the starting rotation plus the angle swept around the center,
                // wrapped into -180..180. A drag from 170 to -170 degrees sweeps -340, which wraps
                // to +20.
                float deltaAngle = getEditControlRawAngle(event.getRawX(), event.getRawY()) - editControlStartAngle;
                deltaAngle = adjustEditControlAngleDelta(deltaAngle);
                setRotation(adjustEditControlRotation(editControlStartRotation + deltaAngle));
                float distance = getEditControlRawDistance(event.getRawX(), event.getRawY());
                if (editControlStartDistance > 0) {
                    // Scale follows the ratio of current to starting distance from the center,
                    // clamped to 0.5..10. Dragging from 100px to 150px away at starting scale 1
                    // gives 1.5. A zero starting distance skips scaling so there is no division by
                    // zero.
                    float scale = editControlStartScale * distance / editControlStartDistance;
                    scale = Math.max(0.5f, Math.min(10.0f, scale));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                if (touchSizeListener != null && !editControlMoveNotified) {
                    editControlMoveNotified = true;
                    touchSizeListener.onMove();
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The callback depends on where the press started, not where it ended.
            // activeEditControl is cleared before the listener runs.
            int control = activeEditControl;
            activeEditControl = 0;
            editControlMoveNotified = false;
            if (touchSizeListener != null) {
                touchSizeListener.onUp();
            }
            if (editControlListener != null) {
                if (control == 1) {
                    editControlListener.onEdit(this);
                } else if (control == 2) {
                    editControlListener.onDelete(this);
                } else if (control == 3) {
                    editControlListener.onRotate(this);
                } else if (control == 4) {
                    editControlListener.onUp(this);
                }
            }
            return true;
        }
        // Cancel ends the gesture without any EditControlListener callback.
        if (action == MotionEvent.ACTION_CANCEL) {
            activeEditControl = 0;
            editControlMoveNotified = false;
            if (touchSizeListener != null) {
                touchSizeListener.onUp();
            }
        }
        // Any other action during a handle gesture, such as a pointer down, is consumed.
        return true;
    }

    // 返回命中的编辑控件角：1 左下、2 左上、3 右下、4 右上，未命中为 0
    private int getEditControlHit(float x, float y) {
        // Corners sit 8dp outside the extra padding, matching drawEditControls, and each hit area
        // is a 44dp square centered on a corner. The corners are tested bottom-left, top-left,
        // bottom-right, top-right, so where squares overlap on a small view the earlier corner
        // wins.
        initEditControlsIfNeeded();
        float touchExtra = PixelUtil.dp2Pixel(8f, context);
        float left = editControlPaddingExtra - touchExtra;
        float top = editControlPaddingExtra - touchExtra;
        float right = getWidth() - editControlPaddingExtra + touchExtra;
        float bottom = getHeight() - editControlPaddingExtra + touchExtra;
        if (right <= left || bottom <= top) {
            return 0;
        }
        if (isInEditControl(x, y, left, bottom)) {
            return 1;
        }
        if (isInEditControl(x, y, left, top)) {
            return 2;
        }
        if (isInEditControl(x, y, right, bottom)) {
            return 3;
        }
        if (isInEditControl(x, y, right, top)) {
            return 4;
        }
        return 0;
    }

    /**
     * Inclusive square test around the corner, half the touch size each way.
     */
    private boolean isInEditControl(float x, float y, float centerX, float centerY) {
        float half = editControlTouchSize / 2f;
        return x >= centerX - half && x <= centerX + half && y >= centerY - half && y <= centerY + half;
    }

    // 计算控件中心点在屏幕上的坐标
    private void updateEditControlRawCenter(MotionEvent event) {
        // From API 11, maps the local center through the matrix filled by
        // ScreenShotApiHelper.transformMatrixToGlobal. Otherwise it takes the raw touch point,
        // subtracts the local touch point and adds half the size.
        if (ToolUtils.isMoreSDKVersion(11)) {
            Matrix toGlobal = new Matrix();
            float[] center = {getWidth() / 2f, getHeight() / 2f};
            ScreenShotApiHelper.transformMatrixToGlobal(this, toGlobal);
            toGlobal.mapPoints(center);
            editControlCenterRawX = center[0];
            editControlCenterRawY = center[1];
        } else {
            editControlCenterRawX = event.getRawX() - event.getX() + getWidth() / 2f;
            editControlCenterRawY = event.getRawY() - event.getY() + getHeight() / 2f;
        }
    }

    /**
     * Degrees from atan2 of the offset from the center. 0 points right, and angles grow clockwise
     * on screen because y grows downward.
     */
    private float getEditControlRawAngle(float rawX, float rawY) {
        return (float) Math.toDegrees(Math.atan2(rawY - editControlCenterRawY, rawX - editControlCenterRawX));
    }

    /**
     * Plain Euclidean distance from the stored center in screen pixels.
     */
    private float getEditControlRawDistance(float rawX, float rawY) {
        float dx = rawX - editControlCenterRawX;
        float dy = rawY - editControlCenterRawY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Turns off every span-based mode and clears the preset choices, then re-sets hint and text as
     * plain strings so spans from those modes disappear.
     */
    public void reSetText(){
        isDanZi = false;
        textParameters.isWordImgBg = false;
        textParameters.wordImgBgChoosePos = -1;
        textParameters.wordImgBgEffectChoosePos = -1;
        textParameters.huaziPresetChoosePos = -1;

        textParameters.isWordJianBian = false;
        textParameters.isRandom3DChoosed = false;
        textParameters.isoneColor3DChoosed = false;
        textParameters.isSecondColor = false;
        textParameters.isThirdColor = false;
        textParameters.isDouYinStyleChoosed = false;

        if (getHint() != null) {
            // 使用这句还原提示信息
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            // 使用这句还原文字信息
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
    }
    // 清空所有 Span 状态
    public void setAllSpanFalse() {
        // Clears the mode flags only. Unlike reSetText, it keeps the word background flags and
        // leaves current text spans in place.
        isDanZi = false;
        textParameters.isRandom3DChoosed = false;
        textParameters.isoneColor3DChoosed = false;
        textParameters.isSecondColor = false;
        textParameters.isThirdColor = false;
        textParameters.isDouYinStyleChoosed = false;

        textParameters.huaziPresetChoosePos = -1;
    }
    // 判断当前是否有选中任何 Span
    public boolean isAnySpanChoosed() {
        return textParameters.isDouYinStyleChoosed ||
                textParameters.isoneColor3DChoosed ||
                textParameters.isRandom3DChoosed ||
                textParameters.isThirdColor ||
                textParameters.isSecondColor ||
                isDanZi;
    }
    // 统一更新 Span 样式
    public void updateSpanStyle(android.view.View.OnClickListener listener, boolean isUpdateColor) {
        // Checks the modes in a fixed order and reapplies only the first one that is on.
        // isUpdateColor makes the rebuild start from textColor instead of the mode's stored color.
        // When no mode is on, the listener is clicked with a null view.
        if (textParameters.isoneColor3DChoosed) {
            // 起始颜色
            int startColor = isUpdateColor ? textColor
                    : ColorUtil.getText3DColor(textParameters.oneColor3DBaseChoosePos);
            Text3DUtils.set3DShapeText(context, this, null, startColor);
        } else if (textParameters.isRandom3DChoosed) {
            Text3DUtils.set3DRandomShapeText(context, this);
        } else if (isDanZi) {
            if (isUpdateColor) {
                ToolUtils.showToast(context, "单字编辑效果下如果要修改文字颜色请长按单字编辑");
            }
            Text3DUtils.setDanZiText3DShapeText(context, this);
        } else if (textParameters.isDouYinStyleChoosed) {
            Text3DUtils.setDouYinShapeText(context, this,
                    textParameters.douYinStyleChoosePos, isUpdateColor ? textColor : -1);
        } else if (textParameters.isSecondColor || textParameters.isThirdColor) {
            Text3DUtils.set3DShapeText(context, this, null, textColor);
        } else if (textParameters.isWordImgBg || textParameters.isWordJianBian) {
            notifyDataChange();
        }else {
            if (listener != null) {
                listener.onClick(null);
            }
        }
    }
    /**
     * Outlines must track the main size. The portrait max width is also recomputed, because it
     * measures the sample string at the new size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        borderText.setTextSize(unit, size);
        thirdBorderText.setTextSize(unit, size);
        setVerticalMaxWidth();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        borderText.setTextSize(size);
        thirdBorderText.setTextSize(size);
        setVerticalMaxWidth();
    }

    /**
     * The view itself receives the unclamped rotation; only the stored rotateSize is clamped to
     * ±180.
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        // 最大角度180度
        if (rotation > 180f) {
            rotation = 180f;
        }else if(rotation < -180f){
            rotation = -180f;
        }
        // 记录限制后的旋转角度
        rotateSize = rotation;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Handle margin that frames and backgrounds stay inside, so they hug the text rather than the
     * handles.
     */
    private float getEditControlVisualInset() {
        return isEditControlPaddingApplied ? editControlPaddingExtra : 0f;
    }

    /**
     * Bounds are the measured size minus the handle margin on every side, rounded to whole pixels.
     */
    private void drawTextFrameDrawable(Canvas canvas) {
        if (textFrameDrawable == null || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        float inset = getEditControlVisualInset();
        int left = Math.round(inset);
        int top = Math.round(inset);
        int right = Math.round(getMeasuredWidth() - inset);
        int bottom = Math.round(getMeasuredHeight() - inset);
        if (right <= left || bottom <= top) {
            return;
        }
        textFrameDrawable.setBounds(left, top, right, bottom);
        textFrameDrawable.draw(canvas);
    }

    private void drawTextBackground(Canvas canvas) {
        if (textBackgroundMode == 0 || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }

        // 背景画在编辑控件内边距和边框之内
        float visualInset = getEditControlVisualInset();
        // With a custom frame, the fill is inset by half the frame width plus 1dp, the same inset
        // drawCustomFrame uses. The fill's edge therefore runs under the middle of the frame
        // stroke.
        float strokeInset = 0f;
        if (customFrameMode > 0) {
            strokeInset = PixelUtil.dp2Pixel(customFrameWidth / 2f + 1f, context);
        }else if(framePos > 1){
            strokeInset = PixelUtil.dp2Pixel(3f, context);
        }
        textBackgroundRect.set(visualInset + strokeInset,
                                visualInset + strokeInset,
                                getMeasuredWidth() - visualInset -strokeInset,
                                getMeasuredHeight() - visualInset -strokeInset);
        if (textBackgroundRect.width() <= 0f || textBackgroundRect.height() <= 0f) {
            return;
        }

        // Alpha is applied again after setColor in mode 1, because setColor replaces the alpha
        // with the color's own.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(colorTransparent);
        if (textBackgroundMode == 1) {
            paint.setShader(null);
            paint.setColor(textBackgroundStartColor);
            paint.setAlpha(colorTransparent);
        } else if (textBackgroundMode == 2) {
            float x0 = textBackgroundRect.left;
            float y0 = textBackgroundRect.top;
            float x1 = textBackgroundRect.right;
            float y1 = textBackgroundRect.top;
            if (textBackgroundDirection == 1) {
                x1 = textBackgroundRect.left;
                y1 = textBackgroundRect.bottom;
            } else if (textBackgroundDirection == 2) {
                y1 = textBackgroundRect.bottom;
            } else if (textBackgroundDirection == 3) {
                x0 = textBackgroundRect.left;
                y0 = textBackgroundRect.bottom;
                x1 = textBackgroundRect.right;
                y1 = textBackgroundRect.top;
            }
            textBackgroundShader = new LinearGradient(x0, y0, x1, y1, textBackgroundStartColor, textBackgroundEndColor, Shader.TileMode.CLAMP);
            paint.setShader(textBackgroundShader);
        } else if (textBackgroundMode == 3 && textBackgroundBitmap != null) {
            textBackgroundShader = new BitmapShader(textBackgroundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Center-crop: the larger of the two ratios makes the bitmap cover the rect, then it
            // is centered. A 100x50 bitmap in a 300x300 rect scales by 6 to 600x300 and shifts
            // left by 150.
            float scale = Math.max(textBackgroundRect.width() / textBackgroundBitmap.getWidth(),
                                    textBackgroundRect.height() / textBackgroundBitmap.getHeight());
            float dx = textBackgroundRect.centerX() - textBackgroundBitmap.getWidth() * scale / 2f;
            float dy = textBackgroundRect.centerY() - textBackgroundBitmap.getHeight() * scale / 2f;
            textBackgroundMatrix.reset();
            textBackgroundMatrix.setScale(scale, scale);
            textBackgroundMatrix.postTranslate(dx, dy);
            textBackgroundShader.setLocalMatrix(textBackgroundMatrix);
            paint.setShader(textBackgroundShader);
        }

        float cornerRadiusPx = PixelUtil.dp2Pixel(textBackgroundCornerRadius, context);
        canvas.drawRoundRect(textBackgroundRect, cornerRadiusPx, cornerRadiusPx, paint);
        // The shader is cleared after drawing so the shared fill paint carries none into the next
        // mode.
        paint.setShader(null);
    }

    private void drawCustomFrame(Canvas canvas) {
        // The stroke is centered on its path, so insetting the rect by half the width plus 1dp
        // keeps the whole stroke inside the view. Alpha is forced to 255, so colorTransparent does
        // not apply to the frame.
        if (customFrameMode == 0 || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }

        float visualInset = getEditControlVisualInset();
        float strokeWidthPx = PixelUtil.dp2Pixel(customFrameWidth, context);
        float strokeInset = strokeWidthPx / 2f + PixelUtil.dp2Pixel(1f, context);
        customFrameRect.set(visualInset + strokeInset,
                            visualInset + strokeInset,
                            getMeasuredWidth() - visualInset - strokeInset,
                            getMeasuredHeight() - visualInset - strokeInset);
        if (customFrameRect.width() <= 0f || customFrameRect.height() <= 0f) {
            return;
        }

        customFramePaint.setStyle(Paint.Style.STROKE);
        customFramePaint.setStrokeWidth(strokeWidthPx);
        customFramePaint.setAlpha(255);
        if (customFrameMode == 1) {
            customFramePaint.setShader(null);
            customFramePaint.setColor(customFrameStartColor);
        } else if (customFrameMode == 2) {
            float x0 = customFrameRect.left;
            float y0 = customFrameRect.top;
            float x1 = customFrameRect.right;
            float y1 = customFrameRect.top;
            if (customFrameDirection == 1) {
                x1 = customFrameRect.left;
                y1 = customFrameRect.bottom;
            } else if (customFrameDirection == 2) {
                y1 = customFrameRect.bottom;
            } else if (customFrameDirection == 3) {
                x0 = customFrameRect.left;
                y0 = customFrameRect.bottom;
                x1 = customFrameRect.right;
                y1 = customFrameRect.top;
            }
            customFrameShader = new LinearGradient(x0, y0, x1, y1, customFrameStartColor, customFrameEndColor, Shader.TileMode.CLAMP);
            customFramePaint.setShader(customFrameShader);
        } else if (customFrameMode == 3 && customFrameBitmap != null) {
            customFrameShader = new BitmapShader(customFrameBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Same center-crop as the background bitmap, applied to the frame rect.
            float scale = Math.max(customFrameRect.width() / customFrameBitmap.getWidth(),
                    customFrameRect.height() / customFrameBitmap.getHeight());
            float dx = customFrameRect.centerX() - customFrameBitmap.getWidth() * scale / 2f;
            float dy = customFrameRect.centerY() - customFrameBitmap.getHeight() * scale / 2f;
            customFrameMatrix.reset();
            customFrameMatrix.setScale(scale, scale);
            customFrameMatrix.postTranslate(dx, dy);
            customFrameShader.setLocalMatrix(customFrameMatrix);
            customFramePaint.setShader(customFrameShader);
        }

        float cornerRadiusPx = PixelUtil.dp2Pixel(customFrameCornerRadius, context);
        canvas.drawRoundRect(customFrameRect, cornerRadiusPx, cornerRadiusPx, customFramePaint);
        customFramePaint.setShader(null);
    }


    /**
     * Draw order from the bottom up: the tilt transform, then the frame drawable, background fill,
     * custom frame, third outline, second outline, this view's text, arc path text and finally the
     * corner handles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Tilt: the camera rotations and translation become a matrix, which is concatenated to the
        // canvas so every layer below is drawn tilted.
        if ( ((this instanceof SEditText)) && ((SEditText) this).isQinXie) {
            camera.save();
            //x、y、z轴旋转
            camera.rotateX(rotateX);
            camera.rotateY(rotateY);
            camera.rotateZ(rotateZ);
            //平移
            camera.translate(translateX, translateY, translateZ);
            camera.getMatrix(matrix);
            camera.restore();
            //矩阵操作
            camera.save();
            // preTranslate moves the view center to the origin before the camera transform and
            // postTranslate moves it back, so the tilt pivots around the center.
            matrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
            matrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);

            float[] values = new float[9];
            matrix.getValues(values);
            canvas.concat(matrix);
        }

        float diameter = 0;
        float radius;
        char[] chars;
        // Arc mode derives a circle radius from the character count, limits it so the circle and
        // the text fit the screen width, and sizes the view to a square of the resulting diameter.
        if (isArc) {
            if (mPaint==null) mPaint = getPaint();
            chars = getTextStr().toCharArray();

            //圆的基础半径，由字数决定，并限制在屏幕宽度内
            float baseRadius = chars.length * PixelUtil.dp2PixelINT(10, context);
            if (baseRadius < PixelUtil.dp2PixelINT(80, context)) {
                baseRadius = PixelUtil.dp2PixelINT(80, context);
            }

            if (isCcw) {
                // With a positive vertical offset, the text size and the offset are each counted
                // twice in the width budget. Otherwise only the stroke and a 15dp margin are
                // counted.
                if (arcVoffset>0) {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            - PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                                - PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                } else {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() * 2
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                }

                if (arcVoffset>0) {
                    diameter = baseRadius * 2 + PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            + PixelUtil.dp2PixelINT(arcVoffset, context) * 2
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2
                            + PixelUtil.dp2Pixel(15f, context);
                } else {
                    diameter = baseRadius * 2 + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2
                            + PixelUtil.dp2PixelINT(15, context);
                }
                // The drawn radius is scaled by radiusScale, while the diameter that sizes the
                // view uses the unscaled base radius.
                radius = baseRadius * radiusScale;
                // The diameter never exceeds the screen width.
                if (diameter>PixelUtil.getScreenWH(context)[0]){
                    diameter = PixelUtil.getScreenWH(context)[0];
                }
            } else {
                // Clockwise circles compare the offset with the text size in pixels to choose
                // which width budget applies.
                if ((arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context))>0) {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                } else {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            + PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                                + PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                }

                if ((arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context))>0) {
                    diameter = baseRadius * 2 + PixelUtil.dp2PixelINT(15, context)
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2;
                } else {
                    diameter = baseRadius * 2 + PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            - (arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context)) * 2
                            + PixelUtil.dp2Pixel(15f, context)
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2;
                }
                radius = baseRadius * radiusScale;
                if (diameter>PixelUtil.getScreenWH(context)[0]){
                    diameter = PixelUtil.getScreenWH(context)[0];
                }
            }

            // The cast expects RelativeLayout params; width and height both become the diameter.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) getLayoutParams();
            llp.width = (int) diameter;
            llp.height = (int) diameter;
            setLayoutParams(llp);
        } else {
            chars = null;
            radius = 100;
        }

        drawTextFrameDrawable(canvas);

        drawTextBackground(canvas);

        drawCustomFrame(canvas);

        // Outlines are drawn before super.onDraw, so the wider strokes end up under the filled
        // glyphs.
        if (thirdBorderText!=null) thirdBorderText.draw(canvas);
        if (borderText!=null) borderText.draw(canvas);
        super.onDraw(canvas);

        if (isArc) {
            RectF oval = new RectF(PixelUtil.dp2Pixel(10,context), PixelUtil.dp2Pixel(10,context), diameter - PixelUtil.dp2Pixel(10,context),
                    (int) (diameter - PixelUtil.dp2Pixel(10,context)));
            Path path = new Path();
            float cx = diameter / 2;
            float cy = diameter / 2;
            // The circle is centered in the square view; its direction decides which way the
            // characters run.
            path.addCircle(cx, cy, radius, isCcw?Path.Direction.CCW:Path.Direction.CW);
            mPaint.setColor(arcLinColor);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(PixelUtil.dp2PixelINT(20,context));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radiusStrokeWidth);
            canvas.drawPath(path, mPaint);

            mPaint.setColor(arcTextColor);
            mPaint.setStyle(Paint.Style.FILL);

            // Each character is drawn on its own at startPostion plus i times arcHoffset along the
            // path, so spacing is fixed rather than based on glyph width. A 10dp start with a 30dp
            // step puts the third character at 70dp along the circle.
            for (int i=0; i < chars.length; i++){
                mPaint.setTextSize(PixelUtil.sp2px(arcTextSize,context));
                canvas.drawTextOnPath(new char[]{chars[i]},0,1,path,
                        PixelUtil.dp2Pixel(startPostion,context) + (PixelUtil.dp2PixelINT(arcHoffset,context))*i ,
                        PixelUtil.dp2PixelINT(arcVoffset,context), mPaint);
            }
        }

        //恢复camera
        if (((this instanceof SEditText)) && ((SEditText) this).isQinXie){
            camera.restore();
        }

        // Handles are drawn last so they sit above every text effect.
        drawEditControls(canvas);
    }
    /**
     * Random version of the diagonal gradient: four random colors with white as the fourth stop,
     * spread evenly across the cached size.
     */
    public void setShapeColors() {
        if (mViewWidth==0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            Shader gradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                    new int[]{ToolUtils.getRandomColor(), ToolUtils.getRandomColor(), ToolUtils.getRandomColor(), Color.WHITE, ToolUtils.getRandomColor()},//颜色数组
                    null,//渐变的位置数组
                    Shader.TileMode.CLAMP);//渲染模式

            mPaint.setShader(gradient);
        }
        if (getHint() != null) setHint(getHint().toString());
        if(!ToolUtils.isNullOrEmpty(getText().toString()) ) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        postInvalidate();
    }

    /**
     * On a 500px wide view the chosen start falls between 200 and 250; integer division is used
     * for the bounds.
     */
    public float getNiHongStartX() {
        if (niHongStartX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongStartX = ToolUtils.getRandomF(mViewWidth*2/5, mViewWidth/2);
        }
        return  niHongStartX;
    }

    /**
     * A negative argument picks a new random value; the gradient is then rebuilt with the stored
     * colors.
     */
    public void setNiHongStartX(float niHongStartX) {
        if (niHongStartX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongStartX = ToolUtils.getRandomF(mViewWidth*2/5, mViewWidth/2);
        } else {
            this.niHongStartX = niHongStartX;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    /**
     * Range is half to two thirds of the width: 250 to 333 on a 500px view.
     */
    public float getNiHongEndX() {
        if (niHongEndX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongEndX = ToolUtils.getRandom(mViewWidth /2, mViewWidth*2/3);
        }
        return  niHongEndX;
    }

    public void setNiHongEndX( float niHongEndX) {
        if (niHongEndX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongEndX = ToolUtils.getRandomF(mViewWidth /2, mViewWidth*2/3);
        } else {
            this.niHongEndX = niHongEndX;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    /**
     * 40% to 50% of the measured height, kept once chosen.
     */
    public float getNiHongStartY() {
        if (niHongStartY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongStartY = ToolUtils.getRandomF(mViewHeight*2/5, mViewHeight/2);
        }
        return  niHongStartY;
    }

    public void setNiHongStartY(float niHongStartY) {
        if (niHongStartY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongStartY = ToolUtils.getRandomF(mViewHeight*2/5, mViewHeight/2);
        } else {
            this.niHongStartY = niHongStartY;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    /**
     * 65% to 95% of the height: 130 to 190 on a 200px view.
     */
    public float getNiHongEndY() {
        if (niHongEndY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongEndY = ToolUtils.getRandomF(mViewHeight *65/100, mViewHeight*95/100);
        }
        return  niHongEndY;
    }

    public void setNiHongEndY(float niHongEndY) {
        if (niHongEndY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongEndY = ToolUtils.getRandomF(mViewHeight *65/100, mViewHeight*95/100);
        } else {
            this.niHongEndY = niHongEndY;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong1Color() {
        return niHong1Color;
    }

    /**
     * Passing -1 as the color removes this stop from the gradient on rebuild.
     */
    public void setNiHong1Color(int niHong1Color, int niHong1ColorPos) {
        this.niHong1Color = niHong1Color;
        this.niHong1ColorPos = niHong1ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong2Color() {
        return niHong2Color;
    }

    public void setNiHong2Color(int niHong2Color, int niHong2ColorPos) {
        this.niHong2Color = niHong2Color;
        this.niHong2ColorPos = niHong2ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong3Color() {
        return niHong3Color;
    }

    public void setNiHong3Color(int niHong3Color, int niHong3ColorPos) {
        this.niHong3Color = niHong3Color;
        this.niHong3ColorPos = niHong3ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong4Color() {
        return niHong4Color;
    }

    public void setNiHong4Color(int niHong4Color, int niHong4ColorPos) {
        this.niHong4Color = niHong4Color;
        this.niHong4ColorPos = niHong4ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    /**
     * Always re-reads the measured size and fills only coordinates still equal to -1. The default
     * start x here comes from the half to two-thirds range of the width.
     */
    public void setDefaultNiHong() {

        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        if (niHongStartX == -1)
            niHongStartX = ToolUtils.getRandomF(mViewWidth /2, mViewWidth*2/3);
        if (niHongStartY == -1)
            niHongStartY = ToolUtils.getRandomF(mViewHeight*2/5, mViewHeight/2);
        if (niHongEndX == -1)
            niHongEndX = ToolUtils.getRandomF(mViewWidth /2, mViewWidth*2/3);
        if (niHongEndY == -1)
            niHongEndY = ToolUtils.getRandomF(mViewHeight *65/100, mViewHeight*95/100);
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }
    /**
     * Collects the colors that are not -1. With fewer than two, two random highlight colors are
     * added, so there are always at least two stops. Positions are i divided by the count, so with
     * four colors they are 0, 0.25, 0.5 and 0.75, and REPEAT tiling starts the band again past the
     * end point.
     */
    private void setNiHong(int niHong1Color, int niHong2Color, int niHong3Color, int niHong4Color,
                           float niHongStartX, float niHongEndX, float niHongStartY, float niHongEndY) {
        if (mViewWidth==0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            Shader gradient;
            //颜色值为-1的不参与渐变
            List<Integer> colorList = new ArrayList<>();
            if (niHong1Color != -1) colorList.add(niHong1Color);
            if (niHong2Color != -1) colorList.add(niHong2Color);
            if (niHong3Color != -1) colorList.add(niHong3Color);
            if (niHong4Color != -1) colorList.add(niHong4Color);
            int colorCount = colorList.size();
            if (colorCount < 2) {
                colorList.add(ColorUtil.getRandomHighlightColor());
            }
            if (colorCount < 2) {
                colorList.add(ColorUtil.getRandomHighlightColor());
            }
            int[] allColor = new int[colorList.size()];

            for (int i = 0; i < colorList.size(); i++) {
                allColor[i] = colorList.get(i);
            }


            float[] positionX = new float[colorList.size()];
            float leftX = 1.0f/colorList.size();
            for (int j = 0; j < colorList.size(); j++) {
                positionX[j] = leftX * j;
            }

            gradient = new LinearGradient(niHongStartX, niHongStartY, niHongEndX, niHongEndY,
                    allColor,//渐变的各个颜色组成的数组
                    positionX,//渐变的各个位置组成的数组
                    Shader.TileMode.REPEAT);//渲染模式

            mPaint.setShader(gradient);

            // Re-setting the plain text makes the new shader show at once and leaves the cursor at
            // the end.
            if(!ToolUtils.isNullOrEmpty(getText().toString()) ) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }

        postInvalidate();
    }
    /**
     * Clears the neon flag, the shader and the texture choice, then re-sets hint and text as plain
     * strings.
     */
    public void removeNiHong(){
        textParameters.isNiHongLiuLiChoosed = false;
        if (mPaint!=null) mPaint.setShader(null);
        textParameters.textureChoosePos = -1;
        if (getHint()!=null) {
            setHint(getHint().toString());
        }
        if(!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        invalidate();
    }
    //设置高区分度的颜色
    public void setHighCShapeColors() {
        // Three distinct random highlight colors at 0, 0.5 and 1. The start lies at 40–50% of
        // width and height; the end at 50–67% of width and 65–95% of height.
        if (mViewWidth==0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            int startX = ToolUtils.getRandom(mViewWidth*2/5, mViewWidth/2);
            int startY = ToolUtils.getRandom(mViewHeight*2/5, mViewHeight/2);
            int endX = ToolUtils.getRandom(mViewWidth /2, mViewWidth*2/3);
            int endY = ToolUtils.getRandom(mViewHeight *65/100, mViewHeight*95/100);

            int[] highColor = ColorUtil.getRandomHighlightColorNoRepeat(3);
            Shader gradient = new LinearGradient(startX, startY, endX, endY,
                    new int[]{highColor[0], highColor[1], highColor[2] },//颜色数组
                    new float[]{0, 0.5f, 1f},
                    Shader.TileMode.REPEAT);//渲染模式

            mPaint.setShader(gradient);
            if (getHint()!=null) {
                setHint(getHint().toString());
            }
            if(!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }
        postInvalidate();
    }


    /**
     * Same random range and caching as getNiHongStartX, for the outline gradient.
     */
    public float getNiHongMiaoStartX() {
        if (niHongMiaoStartX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5, mViewWidth / 2);
        }
        return niHongMiaoStartX;
    }

    /**
     * Ignored in second or third color mode; otherwise sets tp1's width directly, like the plain
     * branch of setSecondTextStrokeWidth.
     */
    public void setMiaoSecondTextStrokeWidth(float width) {
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            return;
        }
        strokeWidth = (int) width;
        tp1.setStrokeWidth(width);
        borderText.invalidate();
        invalidate();
    }

    /**
     * A negative value picks a random point; the outline gradient is then rebuilt from the stored
     * fields.
     */
    public void setNiHongMiaoStartX(float x) {
        if (x < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5, mViewWidth / 2);
        } else {
            this.niHongMiaoStartX = x;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public float getNiHongMiaoEndX() {
        if (niHongMiaoEndX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoEndX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        return niHongMiaoEndX;
    }

    public void setNiHongMiaoEndX(float x) {
        if (x < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        } else {
            this.niHongMiaoEndX = x;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public float getNiHongMiaoStartY() {
        if (niHongMiaoStartY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        }
        return niHongMiaoStartY;
    }

    public void setNiHongMiaoStartY(float y) {
        if (y < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        } else {
            this.niHongMiaoStartY = y;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public float getNiHongMiaoEndY() {
        if (niHongMiaoEndY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        }
        return niHongMiaoEndY;
    }

    public void setNiHongMiaoEndY(float y) {
        if (y < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        } else {
            this.niHongMiaoEndY = y;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong1MiaoColor() {
        return niHong1MiaoColor;
    }

    /**
     * Passing -1 as the color drops this stop from the outline gradient.
     */
    public void setNiHong1MiaoColor(int color, int colorPos) {
        niHong1MiaoColor = color;
        this.niHong1MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong2MiaoColor() {
        return niHong2MiaoColor;
    }

    public void setNiHong2MiaoColor(int color, int colorPos) {
        this.niHong2MiaoColor = color;
        this.niHong2MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong3MiaoColor() {
        return niHong3MiaoColor;
    }

    public void setNiHong3MiaoColor(int color, int colorPos) {
        this.niHong3MiaoColor = color;
        this.niHong3MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong4MiaoColor() {
        return niHong4MiaoColor;
    }

    public void setNiHong4MiaoColor(int color, int colorPos) {
        this.niHong4MiaoColor = color;
        this.niHong4MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    /**
     * Applies the stored outline width, re-reads the measured size, fills only the coordinates
     * still -1, then builds the outline gradient.
     */
    public void setDefaultMiaoNiHong() {
        tp1.setStrokeWidth(strokeWidth);
        this.mViewWidth = getMeasuredWidth();
        this.mViewHeight = getMeasuredHeight();
        if (niHongMiaoStartX == -1) {
            niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        if (niHongMiaoStartY == -1) {
            niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        }
        if (niHongMiaoEndX == -1) {
            niHongMiaoEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        if (niHongMiaoEndY == -1) {
            niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    // The gradient is built from the current fields; the parameters are not read.
    private void setMiaoNiHong(int color1, int color2, int color3, int color4, float startX, float endX, float startY, float endY) {
        // borderText gets an opaque text color so its stroke is drawn at all; the shader then
        // replaces that color with the gradient.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        borderText.setTextColor(Color.parseColor("#ff00ff"));
        borderText.setHintTextColor(Color.parseColor("#ff00ff"));

        tp1.setStrokeWidth(strokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            tp1.setAntiAlias(true);//抗锯齿
            tp1.setDither(true);//防抖
            LinearGradient gradient;
            List<Integer> gradientColors = new ArrayList<>();
            if (niHong1MiaoColor != -1) {
                gradientColors.add(niHong1MiaoColor);
            }
            if (niHong2MiaoColor != -1) {
                gradientColors.add(niHong2MiaoColor);
            }
            if (niHong3MiaoColor != -1) {
                gradientColors.add(niHong3MiaoColor);
            }
            // The -1 filter and the rule of at least two stops match setNiHong.
            int miaoColorCount = gradientColors.size();
            if (miaoColorCount < 2) {
                gradientColors.add(ColorUtil.getRandomHighlightColor());
            }
            if (miaoColorCount < 2) {
                gradientColors.add(ColorUtil.getRandomHighlightColor());
            }
            int[] gradientColor = new int[gradientColors.size()];
            for (int i = 0; i < gradientColors.size(); i++) {
                gradientColor[i] = gradientColors.get(i);
            }
            float[] position = new float[gradientColors.size()];
            float avaPosition = 1F / gradientColors.size();
            for (int i = 0; i < gradientColors.size(); i++) {
                position[i] = i * avaPosition;
            }
            gradient = new LinearGradient(
                    niHongMiaoStartX,
                    niHongMiaoStartY,
                    niHongMiaoEndX,
                    niHongMiaoEndY,
                    gradientColor,
                    position,
                    Shader.TileMode.REPEAT
            );
            tp1.setShader(gradient);
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
        }
        // borderText is drawn inside this view's onDraw, so both are invalidated.
        borderText.invalidate();
        this.postInvalidate();
    }

    /**
     * Transparent color hides the outline; its width is reset to 0.
     */
    public void removeMiaoNiHong() {//删除妙笔泥红效果
        if (tp1 != null)
            tp1.setShader(null);
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));

        tp1.setStrokeWidth(0);
        borderText.invalidate();
        this.invalidate();
    }

    /**
     * Outline width is drawn between 3 and a third of getMiaoMaxTextSize, or between 3 and 12 when
     * that third is 3 or less; a max size of 45 gives 3 to 15. A coin flip swaps the start and end
     * regions, and a second flip can repeat the first color as the last stop.
     */
    public void setHighCMiaoShapeColors() {
        LinearGradient gradient;
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        int max = (int) TextUtil.getMiaoMaxTextSize(context) / 3;
        if (max > 3) {
            strokeWidth = ToolUtils.getRandom(3, max);
        } else {
            strokeWidth = ToolUtils.getRandom(3, 12);
        }
        tp1.setStrokeWidth(strokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            boolean isRandomBoolean = ToolUtils.getRandomBoolean();
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));
            tp1.setAntiAlias(true);//抗锯齿
            tp1.setDither(true);//防抖
            int startX, startY, endX, endY;
            if (isRandomBoolean) {
                startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                endX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            } else {
                endX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                startX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            }

            boolean isRandomBoolean1 = ToolUtils.getRandomBoolean();
            int[] highlightColorNoRepeat = ColorUtil.getRandomHighlightColorNoRepeat(3);
            gradient = new LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    new int[]{highlightColorNoRepeat[0], highlightColorNoRepeat[1], isRandomBoolean1 ? highlightColorNoRepeat[0] : highlightColorNoRepeat[2],},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.REPEAT
            );
            tp1.setShader(gradient);
        }
        this.invalidate();
    }

    /**
     * Hides both outlines and clears both neon flags.
     */
    public void removeThirdMiaoNiHong() {
        textParameters.isthreeMiaoNH = false;
        isMiaoNiHong = false;
        if (tp1 != null)
            tp1.setShader(null);
        if (tp2 != null)
            tp2.setShader(null);
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));
        tp1.setStrokeWidth(0);
        tp2.setStrokeWidth(0);
        this.invalidate();
    }

    /**
     * Random two-outline neon: the third outline is 3 to 12 wider than the second, and each gets
     * its own random gradient and direction. Clears this view's second, third and single-neon
     * flags and sets isthreeMiaoNH.
     */
    public void setThirdMiaoShapeColors() {
        isSecondColor = false;
        isThirdColor = false;
        isMiaoNiHong = false;
        textParameters.isthreeMiaoNH = true;
        LinearGradient gradient;
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        boolean isRandomBoolean = ToolUtils.getRandomBoolean();
        int max = (int) TextUtil.getMiaoMaxTextSize(context) / 3;
        if (max > 3) {
            strokeWidth = ToolUtils.getRandom(3, max);
        } else {
            strokeWidth = ToolUtils.getRandom(3, 12);
        }
        thirdStrokeWidth = strokeWidth + ToolUtils.getRandom(3, 12);
        tp1.setStrokeWidth(strokeWidth);
        tp2.setStrokeWidth(thirdStrokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setHintTextColor(Color.parseColor("#ff00ff"));
            tp1.setAntiAlias(true);//抗锯齿
            tp1.setDither(true);//防抖
            tp2.setAntiAlias(true);//抗锯齿
            tp2.setDither(true);//防抖
            //内圈主字描边
            int startX;
            int startY;
            int endX;
            int endY;
            if (isRandomBoolean) {
                startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                endX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            } else {
                endX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                startX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            }

            int[] highlightColorNoRepeat = ColorUtil.getRandomHighlightColorNoRepeat(3);
            gradient = new LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    new int[]{highlightColorNoRepeat[0], highlightColorNoRepeat[1], isRandomBoolean ? highlightColorNoRepeat[0] : highlightColorNoRepeat[2],},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.REPEAT
            );
            tp1.setShader(gradient);

            //第三圈背景描边

            boolean isRandomBoolean2 = ToolUtils.getRandomBoolean();
            if (isRandomBoolean2) {
                startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                endX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            } else {
                startX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
                endX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
            }
            highlightColorNoRepeat = ColorUtil.getRandomHighlightColorNoRepeat(3);
            gradient = new LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    new int[]{highlightColorNoRepeat[0], highlightColorNoRepeat[1], isRandomBoolean2 ? highlightColorNoRepeat[0] : highlightColorNoRepeat[2],},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.REPEAT
            );
            tp2.setShader(gradient);
        }
        this.invalidate();
    }

    /**
     * Keeps the gap addedMiaoWidth between the outlines and rebuilds from miaoData with isbigScale
     * true, so the new widths are kept.
     */
    public void setThirdMiaoStorkeWidth(int width) {
        strokeWidth = width;
        thirdStrokeWidth = strokeWidth + addedMiaoWidth;
        setThirdMiaoShapeColors(miaoData, true);
    }
    
   
    /**
     * Stores the gap and rebuilds with isbigScale true so the current inner width is kept.
     */
    public void setThirdMiaoThirdStorkeWidth(int thirdborderWidth){
        addedMiaoWidth = thirdborderWidth;   	  
        thirdStrokeWidth = strokeWidth + thirdborderWidth;
        setThirdMiaoShapeColors(miaoData,true); 
    }
    
    /**
     * With isbigScale true and strokeWidth not negative the current widths are kept; otherwise
     * both come from datas[0] and datas[8]. Gradient points are integer percentages of the cached
     * size, so datas[1] of 40 on a 300px view gives x 120.
     */
    public void setThirdMiaoShapeColors(int[] datas,boolean isbigScale) {
        isMiaoNiHong = false;
        isSecondColor = false;
        isThirdColor = false;
        miaoData = datas;
        if(mViewWidth == 0){
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }    
        
        if(!(isbigScale && strokeWidth >= 0)){
           strokeWidth = (int)(datas[0]);
           thirdStrokeWidth = (int)(datas[8]);
        }    	   
       
        tp1.setStrokeWidth(strokeWidth);	    		
        tp2.setStrokeWidth(thirdStrokeWidth);
        
         if (mViewWidth > 0) {  
           if(tp1 == null){
                tp1 = borderText.getPaint();
            } 
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));    	
            thirdBorderText.setTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setHintTextColor(Color.parseColor("#ff00ff"));  
            
            tp1.setAntiAlias(true);
            tp1.setDither(true);
            tp2.setAntiAlias(true);
            tp2.setDither(true);
            Shader mShader = new LinearGradient(datas[1]*mViewWidth/100, datas[2]*mViewHeight/100, 
                    datas[3]*mViewWidth/100, datas[4]*mViewHeight/100, new int[] {datas[5], datas[6],datas[7]}, new float[] { 0, 0.5F, 1F }, Shader.TileMode.REPEAT);           
            tp1.setShader(mShader);
            
            Shader neworiShader = new LinearGradient(datas[9]*mViewWidth/100, datas[10]*mViewHeight/100, 
                    datas[11]*mViewWidth/100, datas[12]*mViewHeight/100, new int[] {datas[13], datas[14],datas[15]}, new float[] { 0, 0.5F, 1F }, Shader.TileMode.REPEAT);           
            tp2.setShader(neworiShader);
        }        
        invalidate();        
    }

    //画线以后，需要同时setSelection。还有就是，画线后setHint,带上HintTextColor颜色。
    //isSetText为true时作用于全部文字，否则作用于twostart - 1到twoend - 1之间
    public void setMiddleLine(boolean isPut,boolean isSetText, int twostart, int twoend) {
        // Strikes through the text when there is text, otherwise the hint. Partial ranges are
        // 1-based, so twostart 2 and twoend 5 strike indices 1 to 3. Turning off re-sets plain
        // strings, which also removes underline and color spans.
        if (isPut) {
            String hintBegin = getText().toString();
            if(!ToolUtils.isNullOrEmpty(hintBegin)){
                      //不是null或者不是空串
              SpannableString transManager = new SpannableString(hintBegin);
            if(isSetText){
                  transManager.setSpan(new StrikethroughSpan(), 0, hintBegin.length(), 0);
            }else{
                transManager.setSpan(new StrikethroughSpan(), twostart - 1, twoend - 1, 0);
            }		
            setText(transManager);
            setSelection(hintBegin.length());
            }else{
                String hint = getHint().toString();
                SpannableString transManager = new SpannableString(hint);
                if(isSetText){
                    transManager.setSpan(new StrikethroughSpan(), 0, hint.length(), 0);
                }else{
                    transManager.setSpan(new StrikethroughSpan(), twostart - 1, twoend - 1, 0);
                }		 
                setHint(transManager);       		
            }            	         
        } else {//注意取消以后也要取消下划线，两者是互斥的。画一个就取消另外一个。
            if(getHint() != null){
                setHint(getHint().toString());
            }
            if(!ToolUtils.isNullOrEmpty(getText().toString())){
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
        }
    }

    /**
     * Same shape as setMiddleLine with UnderlineSpan: full text or the 1-based range, on the text
     * when present and otherwise on the hint.
     */
    public void setUnderLine(boolean isPut, boolean isSetText, int start, int end) {// isSetText为true时作用于全部文字，否则作用于start - 1到end - 1之间
        if (isPut) {
            String hintBegin = getText().toString();
            if(!ToolUtils.isNullOrEmpty(hintBegin)){
                      //不是null或者不是空串
              SpannableString transManager = new SpannableString(hintBegin);
            if(isSetText){
                  transManager.setSpan(new UnderlineSpan(), 0, hintBegin.length(), 0);
            }else{
                transManager.setSpan(new UnderlineSpan(), start - 1, end - 1, 0);
            }		
            setText(transManager);
            setSelection(hintBegin.length());
            }else{
                String hint = getHint().toString();
                SpannableString transManager = new SpannableString(hint);
                if(isSetText){
                    transManager.setSpan(new UnderlineSpan(), 0, hint.length(), 0);
                }else{
                    transManager.setSpan(new UnderlineSpan(), start - 1, end - 1, 0);
                }		 
                setHint(transManager);       		
            } 
        } else {
           if(getHint() != null){
               setHint(getHint().toString());
           }
           if(!ToolUtils.isNullOrEmpty(getText().toString())){
                setText(getText().toString());
                setSelection(getText().toString().length());
           }
        }
    }   


    /** 
     * 去除colorLayer
     */
    public void removeThridColor() {
        // Hides the third outline by making it transparent and zeroing its width.
        if (tp2 != null) {    		
            tp2.setShader(null);    		
        }
        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));  
        tp2.setStrokeWidth(0f);
        invalidate();
    }
    
    /** 
     * 随机颜色
     */
    public void setRandomColor() {

        // Drops any shader and texture, then gives each character of hint and text its own
        // ForegroundColorSpan with a random color. The casts work because SpannableStringBuilder
        // implements Editable.
        if(mPaint != null){   		
            mPaint.setShader(null);    		
        }
        textParameters.textureChoosePos = -1;
        
        String contentHint = getHint().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(contentHint);
        
        for (int k = 0; k < contentHint.length(); k++) {
            ForegroundColorSpan span = new ForegroundColorSpan(ToolUtils.getRandomColor()); // 需要重复！ 
            builder.setSpan(span, k, k + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }		 
        
        Editable ssb = (Editable) builder;
        setHint(ssb);
        
        String oriContent = getText().toString();
        if(!ToolUtils.isNullOrEmpty(oriContent)){
            SpannableStringBuilder builder2 = new SpannableStringBuilder(oriContent);
            for (int k = 0; k < oriContent.length(); k++) {
                ForegroundColorSpan span = new ForegroundColorSpan(ToolUtils.getRandomColor()); // 需要重复！ 
                builder2.setSpan(span, k, k + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }		
        
            Editable ssb2 = (Editable) builder2;
            setText(ssb2);
            setSelection(oriContent.length());
        }		
    }    

    /**
     * 设置普通文字颜色，弧形文字不支持
     */
    public void setSTextColor(int color) {
        // Rejected with a toast in arc mode. Otherwise drops shaders and the texture choice and
        // makes the color the new originColor as well as the text and hint color.
        if(isArc){
            ToolUtils.showToast(context, "弧形文字不支持此设置项。请到弧形文字里设置");
            return;
        }
        if(mPaint != null){   		
            mPaint.setShader(null);    		
        }else{
            this.getPaint().setShader(null); 
        }  
        textParameters.textureChoosePos = -1;
        originColor = color;
        textColor = color;
        setTextColor(color);
        setMyHintTextColor(color);
    }
    
    /**
     * 弧形文字颜色设置
     */
    public void setArcTextColor(int color) {
        // Used for arc mode; unlike setSTextColor, it runs in any mode and leaves textColor to the
        // setTextColor override.
        if(mPaint != null){   		
            mPaint.setShader(null);    		
        }
        textParameters.textureChoosePos = -1;
        originColor = color;
        setTextColor(color);
        setMyHintTextColor(color);
    }
    
    /** 
     * 去除border，stroke，去掉二色
     */
    public void removeSecondorThirdColor() {
        // Clears the second and third color flags on this view and hides both outlines.
        isSecondColor = false;
        isThirdColor = false;
        if (tp1 != null) {    		
            tp1.setShader(null);    		
        }
        if (tp2 != null) {    		
            tp2.setShader(null);    		
        }
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));  
        tp1.setStrokeWidth(0f);
        
        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000")); 
        tp2.setStrokeWidth(0f);
        invalidate();
    }

    /**
     * Keeps textColor in step with every text color change, including the transparent one from
     * hideTextForArc.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }
  
    /**
     * 设置Hint颜色并重新设置Hint
     * @param color
     */
    public void setMyHintTextColor(int color) {
        // Re-setting the hint as a plain string drops its spans so the new color shows on every
        // character.
        super.setHintTextColor(color);

        if (getHint() != null) {
            setHint(getHint().toString());
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        // Handle gestures are consumed here and never reach the superclass.
        if(handleEditControlTouch(event)){
            return true;
        }  
        
        // on2Touch fires on every event while more than one pointer is down.
        int pointCount = event.getPointerCount();
        if (pointCount > 5 || pointCount > 1) {
            if (touchSizeListener != null) {
                touchSizeListener.on2Touch();
            }
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // Time and raw position of the press, used on release to detect a long press.
                downTimestamp = System.currentTimeMillis();
                preRawX = event.getRawX();
                preRawY = event.getRawY();
                if (touchSizeListener != null) {
                    touchSizeListener.onDown();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // Movement of more than 3dp on either axis from the down point counts as a move;
                // onMove fires on every such event.
                if (Math.abs(currentY-preRawY) > PixelUtil.dp2Pixel(3.0F, context) || Math.abs(currentX-preRawX) > PixelUtil.dp2Pixel(3.0F, context)) {
                    if (touchSizeListener != null) {
                        touchSizeListener.onMove();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int index = event.getActionIndex();
                int pointerId = event.getPointerId(index);
                break;

            case MotionEvent.ACTION_UP:
                if (touchSizeListener != null) {
                    touchSizeListener.onUp();
                }
                long timestamp = System.currentTimeMillis();
                // A long press is judged on release: held longer than 500ms and moved under 5px on
                // both axes. onUp fires before onLongClick.
                if ((timestamp-downTimestamp) > 500 && Math.abs(event.getRawX()-preRawX) < 5 && Math.abs(event.getRawY()-preRawY) < 5) {
                    if (touchSizeListener != null) {
                        touchSizeListener.onLongClick(SEditText.this);
                    }
                }
                break;

        }
        // Always forwards to EditText so cursor and keyboard handling carry on.
        return super.onTouchEvent(event);
    }

    //===========================================================================3D
    private void initQinXie() {
        // Must run before the first tilted onDraw, which uses both objects.
        camera = new Camera();
        matrix = new Matrix();
    }

    public float getRotateY() {
        return rotateY;
    }

    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
        invalidate();
    }

    public float getRotateX() {
        return rotateX;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
        invalidate();
    }

    public float getRotateZ() {
        return rotateZ;
    }

    public void setRotateZ(float rotateZ) {
        this.rotateZ = rotateZ;
        invalidate();
    }

    public void setTranslateZ(float translateZ) {
        this.translateZ = translateZ;
        invalidate();
    }

    public float getTranslateZ() {
        return translateZ;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
        invalidate();
    }
    
    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
        invalidate();
    }

    /**
     * Draws each axis angle with getRandom(-40, 40) and resets translation. isQinXie is not
     * changed here.
     */
    public void setRandomQinXie() {
        rotateX = ToolUtils.getRandom(-40, 40);
        rotateY = ToolUtils.getRandom(-40, 40);
        rotateZ = ToolUtils.getRandom(-40, 40);
        translateZ = 10;
        translateX = 0;
        translateY = 0;
        invalidate();
    }
    
    /**
     * Zeroes the rotations only; the translations stay.
     */
    public void removeQinXie() {
        rotateX = 0;
        rotateY = 0;
        rotateZ = 0;
        invalidate();
    }
    
    
    public void setTextColorInit() {
        // Re-sets hint and text as plain strings to drop random color spans, then clears the flag
        // so the reset happens once.
        if(isRandomC){             				
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            if(!ToolUtils.isNullOrEmpty(getText().toString())){
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
            isRandomC = false;
        }
    }
    
    
    //*********************set a Bitmap shader
    public void setBitmapShaper() {
        // Tiles a fixed drawable resource across the glyphs, repeating in both directions; the
        // bitmap is decoded again on every call.
        if(mPaint == null){
            mPaint= this.getPaint();
        }
        Bitmap myBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.dingzhen1);  	
        BitmapShader mBitmapShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);  
        mPaint.setShader(mBitmapShader);
        invalidate();
    }
    
    
    
    //======================================================单字设置
    public void removeDanzi() {
        // oneTextChoosePos resets to 0, and the plain re-set removes the per-character spans.
        oneTextList.clear();
        oneTextChoosePos = 0;
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if(!ToolUtils.isNullOrEmpty(getText().toString())){
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
    }

    
    /**
     * Never returns null. An empty list gives a new detached object whose changes are not kept,
     * and an index past the end falls back to the first entry.
     */
    public OneTextObj getCurrentOneTextObj(){ 
        if(oneTextList == null || oneTextList.size() == 0){
            return new OneTextObj();
        }
        if(oneTextChoosePos > oneTextList.size() - 1){
            return oneTextList.get(0);
        }
        return oneTextList.get(oneTextChoosePos);
    }	
    
    
    
    public void setOneTextColor(int color,int pos){
        
        // Positions past the end of the list are ignored.
        if(oneTextChoosePos > oneTextList.size() - 1){
            return;
        }
        oneTextList.get(oneTextChoosePos).textColor = color;
        oneTextList.get(oneTextChoosePos).textColorPos = pos;
        
        Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    /**
     * 设置当前单字的背景颜色
     * @param color
     */
    public void setOneTextBackgroundColor(int color,int pos){
        
        // Stores the background color for the chosen character and rebuilds the single-character
        // shape.
        if(oneTextChoosePos > oneTextList.size() - 1){
            return;
        }
        oneTextList.get(oneTextChoosePos).backgroundColor = color;
        oneTextList.get(oneTextChoosePos).backgroundColorPos = pos;
        
        Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    /**
     * 机选描边颜色
     */
    public void setOneTextRandomMiaobian(){
        
        // Toggles random outline colors for the chosen character and picks new colors only when
        // the flag turns on.
        oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose = !oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose;
        if(oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose){//要随机取色了
            oneTextList.get(oneTextChoosePos).setRandomMiaoBianColors();
        }
        
        Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
        
        
    }
    
    
    /**
     * 机选立体颜色
     */
    public void setOneTextRandom3D(){
        
        // Toggles random 3D colors for the chosen character and picks new colors only when the
        // flag turns on.
        oneTextList.get(oneTextChoosePos).isLiTiRandomChoose = !oneTextList.get(oneTextChoosePos).isLiTiRandomChoose;
        if(oneTextList.get(oneTextChoosePos).isLiTiRandomChoose){
            oneTextList.get(oneTextChoosePos).setRandomLitiColors();
        }
        
        Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
        
    }

    
    public void setOneTextSize(float textSize){
        if(oneTextChoosePos > oneTextList.size() - 1){
            return;
        }
        // The size is truncated to an int.
        oneTextList.get(oneTextChoosePos).textSize = (int)textSize;    	
        Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    public void setOneTextDouYin(int colorPos){   
        if(oneTextChoosePos > oneTextList.size() - 1){
            return;
        }
        // Colors come from row colorPos of douyinColorList. Its first entry becomes the
        // character's text color, and textColorPos becomes -1 because no regular palette entry
        // matches.
        getCurrentOneTextObj().isDouYinChoose = true;
        oneTextList.get(oneTextChoosePos).douYinStyleChoosePos = colorPos;
        
        getCurrentOneTextObj().textColor = ColorUtil.douyinColorList[colorPos][0];
        getCurrentOneTextObj().textColorPos = -1;
        
        getCurrentOneTextObj().douYinColors.clear();
        for(int i = 0;i < ColorUtil.douyinColorList[colorPos].length; i++){
            getCurrentOneTextObj().douYinColors.add(ColorUtil.douyinColorList[colorPos][i]);
        }
        
        Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    //设置文字纹理
    //=====================================================
    public void setTexture(Bitmap myBitmap,int pos){   	 
        // A null bitmap returns early. The texture tiles across the glyphs, and pos is stored so
        // color setters can later reset it to -1.
        if(myBitmap ==null){
            System.out.println("规避空指针");
            return;
        }
        textParameters.textureChoosePos = pos;
        BitmapShader mBitmapShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);  
        if(mPaint != null){
            mPaint.setShader(mBitmapShader); 		
        }else{
            this.getPaint().setShader(mBitmapShader);
        }
        
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if(!ToolUtils.isNullOrEmpty(getText().toString())){
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        invalidate();
    }
    
    //只清除纹理，不刷新文字
    public void removeTexturejust(){  
        // Leaves hint and text untouched, so the change shows only on the next redraw.
        textParameters.textureChoosePos = -1;
        if(mPaint != null){
            mPaint.setShader(null);    		
        }else{
            this.getPaint().setShader(null); 
        }
    }
    
    //清除纹理并刷新文字
    public void removeTexture(){   	 

        // Unlike removeTexturejust, leaves textureChoosePos as it was.
        if(mPaint != null){
            mPaint.setShader(null);    		
        }else{
            this.getPaint().setShader(null); 
        }
        
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if(!ToolUtils.isNullOrEmpty(getText().toString())){
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        invalidate();
    }
    
    //设置描边纹理
    public void setMiaoTexture(Bitmap myBitmap,int borderMiaoChoosePos){
        
        // borderText gets opaque white so its stroke is drawn and the shader supplies its look. A
        // zero-width outline first gets a width: the stored strokeWidth, or a random 2/5 to 4/5 of
        // getOtherMaxTextSize when that is not positive. Only borderText's hint and text are
        // refreshed.
        textParameters.textureMiaoChoosePos = borderMiaoChoosePos;
        
        borderText.setTextColor(Color.WHITE);
        borderText.setHintTextColor(Color.WHITE);
        BitmapShader mMiaoBitmapShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        
        if(tp1.getStrokeWidth() == 0f){//描边宽度为0时，设置描边宽度
            if(strokeWidth <= 0){
                strokeWidth = ToolUtils.getRandom((int)(TextUtil.getOtherMaxTextSize(context, true) * 2.0F / 5.0F), (int)(TextUtil.getOtherMaxTextSize(context, true) * 4.0F / 5.0F));
            }
            tp1.setStrokeWidth(strokeWidth);
        }
        if (tp1 != null) {    		
            tp1.setShader(mMiaoBitmapShader);    		
        }
          
        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
        if(!ToolUtils.isNullOrEmpty(getText().toString())){
            borderText.setText(getText().toString());
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }
    
    //只清除描边纹理
    public void removeMiaoTexturejust(){
        // Clears only the outline texture and its choice; width and color stay.
        textParameters.textureMiaoChoosePos = -1;
        if(tp1 != null){   		
            tp1.setShader(null);    		
        }        	
    }


    /**
     * Removes the shader and zeroes the width, leaving the outline's text color set.
     */
    public void removeMiaoTexture() {
        if (tp1 != null) {
            tp1.setShader(null);
        }
        tp1.setStrokeWidth(0);
        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            borderText.setText(getText().toString());
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }

    /**
     * Width is drawn between 1/5 and 3/5 of getOtherMaxTextSize; -1 as a color int is opaque
     * white.
     */
    public void setRandomMiaoTexture() {
        if (tp1 != null) {
            tp1.setShader(null);
        }
        strokeWidth=ToolUtils.getRandom((int)(1.0f*TextUtil.getOtherMaxTextSize(context, true)/5),(int)(3.0f*TextUtil.getOtherMaxTextSize(context, true)/5));
        borderText.setHintTextColor(-1);
        borderText.setTextColor(-1);
        tp1.setStrokeWidth(strokeWidth);
        BitmapShader bitmapShader= new BitmapShader(getRandomMiaoTexttureBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (tp1 != null) {
            tp1.setShader(bitmapShader);
        }

        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            borderText.setText(getText().toString());
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }

    // Normalizes the angle into the range [-180, 180].
    private float adjustEditControlAngleDelta(float angelDelta) {
        // Example: 200 becomes -160 and -540 becomes -180.
        while (angelDelta > 180) {
            angelDelta -= 360;
        }
        while (angelDelta < -180) {
            angelDelta += 360;
        }
        return angelDelta;
    }

    // Normalizes the rotation into the range [-180, 180].
    private float adjustEditControlRotation(float rotation) {
        while (rotation > 180) {
            rotation -= 360;
        }
        while (rotation < -180) {
            rotation += 360;
        }
        return rotation;
    }

    /**
     * Decodes a random entry of textureList on every call.
     */
    private Bitmap getRandomMiaoTexttureBitmap() {
        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(),ColorUtil.textureList[ToolUtils.getRandom(0, ColorUtil.textureList.length)]);
        return bitmap;
    }
    /**
     * The rotate, tilt and bold setters ignore positions past the end of the list and rebuild only
     * the single-character shape.
     */
    public void setOneTextRotate(float rotateSize) {
        if (oneTextChoosePos> oneTextList.size()-1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).rotateSize=rotateSize;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    public void setOneTextQinxie(boolean isQinXie) {
        if (oneTextChoosePos> oneTextList.size()-1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).isQinXie=isQinXie;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }

    public void setOneTextBlod(boolean isBlod) {
        if (oneTextChoosePos> oneTextList.size()-1) {
            return;
        }
        oneTextList.get(oneTextChoosePos).isBlod=isBlod;
        Text3DUtils.setDanZiText3DShapeText(context, this);
    }
    /**
     * Text when it is not empty, else the hint; onDraw uses it for the arc characters.
     */
    protected String getTextStr() {
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            return getText().toString();
        } else {
            return getHint().toString();
        }
    }
    /**
     * Moves the first arc character along the circle and redraws.
     */
    public void setArcStartPostion(float startPostion) {
        this.startPostion=startPostion;
        invalidate();
    }

    /**
     * Returns to wrap-content size, the saved editTextColor preference or edit_default_color, and
     * zero rotation. It also restores the pre-arc pixel size, converted back to dp, when that size
     * is above 15.
     */
    public void removeArc() {
        isArc=false;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
        setSTextColor(PreferenceUtil.getInstance(context).getInt("editTextColor", context.getResources().getColor(R.color.edit_default_color)));
        setRotation(0);
        if (preArcTextSize>15) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, PixelUtil.pixel2Dp(preArcTextSize, context));
        }
        isArc=false;
        invalidate();
    }

    /**
     * Transparent text and hint leave only the arc path text visible.
     */
    public void hideTextForArc() {
        setTextColor(Color.parseColor("#00000000"));
        setHintTextColor(Color.parseColor("#00000000"));
    }
    /**
     * Saves the current pixel text size for removeArc.
     */
    public void startArc() {
        preArcTextSize=getTextSize();
        isArc=true;
        invalidate();
    }
    /**
     * Random text size 15 to 30, character step 20 to 40, stroke 0.5 to 6 and start 0 to 100. An
     * even result of getRandom(0, 4) picks a negative vertical offset of -30 to -10, otherwise 15
     * to 30. A second, separate draw picks counter-clockwise.
     */
    public void startRandomArc() {
        preArcTextSize=getTextSize();
        arcTextSize=ToolUtils.getRandomF(15,30);
        arcHoffset=ToolUtils.getRandomF(20,40);
        if (ToolUtils.getRandom(0,4)%2==0) {
            arcVoffset=ToolUtils.getRandomF(-30,-10);
        } else {
            arcVoffset=ToolUtils.getRandomF(15,30);
        }
        radiusStrokeWidth=ToolUtils.getRandomF(0.5f,6);
        startPostion=ToolUtils.getRandomF(0,100);
        if (ToolUtils.getRandom(0,4)%2==0) {
            isCcw=true;
        } else {
            isCcw=false;
        }
        isArc=true;
        invalidate();
    }
    /**
     * Each arc setter stores one value and redraws; onDraw recomputes the layout from all of them.
     */
    public void setArcHoffset(int arcHoffset) {
        this.arcHoffset=arcHoffset;
        invalidate();
    }
    public void setArcColor(int color,int pos) {
        arcTextColor=color;
        arcColorPos=pos;
        invalidate();
    }

    public void setArcStrokeColor(int color,int pos) {
        arcLinColor=color;
        arcStrokeColorPos=pos;
        invalidate();
    }
    public void setArcVoffset(int arcVoffset) {
        this.arcVoffset=arcVoffset;
        invalidate();
    }

    public void setArcTextSize(float textSize) {
        arcTextSize=textSize;
        invalidate();
    }
    public void setArcStrokeWidth(float radiusStrokeWidth) {
        this.radiusStrokeWidth=radiusStrokeWidth;
        invalidate();
    }
    public void setArcRadiusScale(float radiusScale) {
        this.radiusScale=radiusScale;
        invalidate();
    }
    public void setArcCcw(boolean isCcw) {
        this.isCcw=isCcw;
        invalidate();
    }

    /**
     * Clears both word background modes and their choices, then resets all span modes through
     * reSetText.
     */
    public void removeWordBg() {
        textParameters.wordImgBgChoosePos=-1;
        textParameters.wordImgBgEffectChoosePos=-1;
        textParameters.isWordImgBg=false;
        textParameters.isWordJianBian=false;
        reSetText();
    }
    /**
     * Appends a separator when missing, so a path /a/b and name x.png load /a/b/x.png. Reapplies
     * drawData, which can now load from the new path. sourcePath must not be null.
     */
    public void setLocalSourcePath(String sourcePath) {
        if (!sourcePath.endsWith(File.separator)) {
            this.sourcePath = sourcePath+File.separator;
        } else {
            this.sourcePath = sourcePath;
        }
        notifyDataChange();
    }
    /**
     * Stores the description and reapplies paint, typeface and background at once.
     */
    public void setData(DrawData drawData) {
        this.drawData = drawData;
        notifyDataChange();
    }
    /**
     * Same resets as removeWordBg.
     */
    public void removeWordJianBian() {
        textParameters.isWordImgBg=false;
        textParameters.wordImgBgChoosePos=-1;
        textParameters.wordImgBgEffectChoosePos=-1;
        textParameters.isWordJianBian=false;
        reSetText();
    }

    /**
     * Applies paint, typeface and background from drawData, then re-sets the text so the setText
     * override can wrap it in layer spans.
     */
    public void notifyDataChange() {
        handleData(drawData);
        if (getHint() != null) {
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        postInvalidate();
    }

    /**
     * Does nothing for null data. A shader description is posted to run later on the UI thread,
     * where it reads the size at that moment; without one, the shader is removed. Gravity always
     * ends up centered.
     */
    private void handleData(DrawData drawData) {
        if (drawData == null) {
            return;
        }
        if (drawData.shaderParam != null) {
            final LayerData.PaintParam paintParam = new LayerData.PaintParam();
            paintParam.shaderParam = drawData.shaderParam;
            post(new Runnable() {
                @Override public void run() {
                    PaintHandler myPaintHandler = new PaintHandler(context, paintParam,
                            bitmapLoader, fontLoader);
                    myPaintHandler.handlePaint(0, getPaint(),
                            new RectF(0, 0, getWidth(), getHeight()));
                }
            });
        } else {
            getPaint().setShader(null);
        }
        // fontStyle must match a FontStyle constant name exactly, or valueOf throws; the
        // constant's ordinal becomes the typeface style.
        if (!TextUtils.isEmpty(drawData.fontStyle)) {
            setTypeface(getTypeface(), FontStyle.valueOf(drawData.fontStyle).ordinal());
        } else {
            setTypeface(getTypeface());
        }
        // A background image wins over a background color; when both are given, the color tints
        // the image. With neither, the background is cleared.
        if (!TextUtils.isEmpty(drawData.bgImg)) {
            Log.i("jjiis", "hasBitmap" + drawData.bgImg);
            Drawable drawable = drawableLoader.loadByName(drawData.bgImg);
            if (!TextUtils.isEmpty(drawData.bgColor)) {
                CU.filterDrawable(drawable, CU.toInt(drawData.bgColor));
            }
            setBackgroundDrawable(drawable);
        } else if (!TextUtils.isEmpty(drawData.bgColor)) {
            setBackgroundColor(CU.toInt(drawData.bgColor));
        } else {
            setBackgroundDrawable(null);
        }
        setGravity(android.view.Gravity.CENTER);
    }

    /**
     * A null width means 0 and a null height means a scale of 1. The LayerSpan covers the whole
     * text whether or not it has layers.
     */
    private SpannableStringBuilder buildString(DrawData drawData, CharSequence text) {
        float width = drawData.width == null ? 0f : (float) drawData.width;
        float scale = drawData.height == null ? 1f : drawData.height;
        LayerSpan layerSpan = new LayerSpan(scale, width);
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        if (drawData.layers != null && drawData.layers.size() > 0) {
            for (LayerData layerData : drawData.layers) {
                layerSpan.addLayer(createLayer(layerData));
            }
            s.setSpan(layerSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s.setSpan(layerSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each foreground and background line entry becomes a full-length span, drawn from a named
        // bitmap (tinted when a color is given) or from a plain color. Entries with neither are
        // skipped.
        if (drawData.foreLayers != null && drawData.foreLayers.size() > 0) {
            for (LineData lineData : drawData.foreLayers) {
                Drawable drawable = null;
                if (!TextUtils.isEmpty(lineData.bitmap)) {
                    drawable = drawableLoader.loadByName(lineData.bitmap);
                    if (lineData.color != null) {
                        CU.filterDrawable(drawable, lineData.color);
                    }
                } else if (lineData.color != null) {
                    drawable = new ColorDrawable(lineData.color);
                }
                if (drawable != null) {
                    s.setSpan(
                            new LineImgForegroundDrawer(drawable, lineData.rh,
                                    Gravity.valueOf(lineData.gravity)), 0, s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (drawData.backLayers != null && drawData.backLayers.size() > 0) {
            for (LineData lineData : drawData.backLayers) {
                Drawable drawable = null;
                if (!TextUtils.isEmpty(lineData.bitmap)) {
                    drawable = drawableLoader.loadByName(lineData.bitmap);
                    if (lineData.color != null) {
                        CU.filterDrawable(drawable, lineData.color);
                    }
                } else if (lineData.color != null) {
                    drawable = new ColorDrawable(lineData.color);
                }
                if (drawable != null) {
                    s.setSpan(
                            new LineImgBackgroundDrawer(drawable, lineData.rh,
                                    Gravity.valueOf(lineData.gravity)), 0, s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return s;
    }

    /**
     * Layer type 1 is an image, 0 text and 2 a group whose children are built recursively. Clip
     * drawing takes precedence over offset drawing. Offsets apply when nonzero, scale when
     * positive and not 1, and rotation when nonzero.
     */
    private ILayer createLayer(LayerData layerData) {
        BaseLayer layer = null;
        if (layerData.type == 1) {
            layer = new ImgLayer(new DrawableLoaderImpl(layerData, drawableLoader));
        } else if (layerData.type == 0) {
            layer = new TxtLayer();
        } else if (layerData.type == 2) {
            layer = new MultiLayer();
            if (layerData.layerDatas != null && layerData.layerDatas.size() > 0) {
                for (int i = 0; i < layerData.layerDatas.size(); i++) {
                    ((MultiLayer) layer).add(createLayer(layerData.layerDatas.get(i)));
                }
            }
        }
        if (layerData.drawParam != null) {
            if (layerData.drawParam.clipParam != null) {
                layer.setDrawDispatcher(new ClipDrawer(layerData.drawParam.clipParam.span));
            } else if (layerData.drawParam.offsetParam != null) {
                layer.setDrawDispatcher(
                        new OffsetDrawer(layerData.drawParam.offsetParam.positions,
                                layerData.drawParam.offsetParam.offsets));
            }
        }
        if (layerData.paintParam != null) {
            layer.setPaintHandler(new PaintHandler(context, layerData.paintParam, bitmapLoader, fontLoader));
        }
        if (layerData.offsetX != 0 || layerData.offsetY != 0) {
            layer.offset(layerData.offsetX, layerData.offsetY);
        }
        if (layerData.scale > 0 && layerData.scale != 1) {
            layer.scale(layerData.scale);
        }
        if (layerData.degree != 0f) {
            layer.rotate(layerData.degree);
        }
        return layer;
    }

    /**
     * Supplies drawables to ImgLayer by length, trying path images first, then resource images,
     * then plain colors. When colors are present they tint the image.
     */
    private class DrawableLoaderImpl implements ImgLayer.DrawableLoader {

        private IndexParam<String> colors;
        private IndexParam<String> imgBgPath;
        private IndexParam<Integer> imgBgResource;

        private SourceLoader<Drawable> bitmapSourceLoader;

        /**
         * Keeps the layer's index parameters; the loader passed in is stored alongside them.
         */
        public DrawableLoaderImpl(LayerData layerData, SourceLoader<Drawable> bitmapSourceLoader) {
            colors = layerData.colors;
            imgBgPath = layerData.imgBgPath;
            imgBgResource = layerData.imgBgResource;
            this.bitmapSourceLoader = bitmapSourceLoader;
        }

        @Override
        public Drawable getDrawable(int length) {
            Drawable drawable = null;
            if (imgBgPath != null && imgBgPath.available()) {
                drawable = new BitmapDrawable(context.getResources(), Bimp.getLittleImgByPath(context, imgBgPath.getDataByIndex(length), 9));
                if (colors != null && colors.available()) {
                    CU.filterDrawable(drawable, CU.toInt(colors.getDataByIndex(length)));
                }
            } else if (imgBgResource != null && imgBgResource.available()) {
                drawable = ContextCompat.getDrawable(context, imgBgResource.getDataByIndex(length));
                if (colors != null && colors.available()) {
                    CU.filterDrawable(drawable, CU.toInt(colors.getDataByIndex(length)));
                }
            } else if (colors != null && colors.available()) {
                drawable = new ColorDrawable(CU.toInt(colors.getDataByIndex(length)));
            }
            return drawable;

        }
    }

}
