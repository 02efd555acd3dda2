package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.EditText;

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
import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that draws layered outlines. borderText and thirdBorderText are EditTexts that share
 * this view's layout, typeface and gravity. Their paints are switched to STROKE, so each draws
 * only an outline of the same text.
 */
public class SEditText extends ShadeEditText {

    /**
     * Callbacks for the edit, delete, rotate and up controls. Each callback receives the SEditText
     * that raised it.
     */
    public interface EditControlListener {
        void onDelete(SEditText editText);

        void onEdit(SEditText editText);

        void onRotate(SEditText editText);

        void onUp(SEditText editText);
    }

    //编辑控制按钮
    private static final int EDIT_CONTROL_NONE = 0;
    private static final int EDIT_CONTROL_EDIT = 1;
    private static final int EDIT_CONTROL_DELETE = 2;
    private static final int EDIT_CONTROL_ROTATE = 3;
    private static final int EDIT_CONTROL_UP = 4;
    private static final float EDIT_CONTROL_MAX_SCALE = 10.0F;
    private static final float EDIT_CONTROL_MIN_SCALE = 0.5F;

    private int editControlBasePaddingBottom;
    private int editControlBasePaddingLeft;
    private int editControlBasePaddingRight;
    private int editControlBasePaddingTop;
    private float editControlCenterRawX;
    private float editControlCenterRawY;
    private int editControlIconSize;
    private EditControlListener editControlListener;
    private boolean editControlMoveNotified;
    private int editControlPaddingExtra;
    private Paint editControlPaint;
    private RectF editControlRect;
    private float editControlStartAngle;
    private float editControlStartDistance;
    private float editControlStartRotation;
    private float editControlStartScale;
    private int editControlTouchSize;
    private Drawable editDrawable;
    private Drawable deleteDrawable;
    private Drawable rotateDrawable;
    private Drawable upDrawable;
    private long downTimestamp;
    private boolean isEditControlPaddingApplied;
    private boolean isEditControlPositionOffsetApplied;
    private boolean isShowEditControl;
    private boolean isLayerControlUp = true;
    private int activeEditControl = 0;
    private TouchSizeListener touchSizeListener;

    private int mViewWidth = 0;
    private int mViewHeight = 0;

    private CharSequence outTxt;

    private float translateX;
    private float translateY;

    private float rotateY = 0;
    private float rotateX = 0;
    private float rotateZ = 0;
    private float translateZ = 10;
    private Camera camera;
    private Matrix matrix;

    public int oritation = 0;//0是横版，1是竖版
    public int margin = 0;
    private int addedMiaoWidth = 0;

    //可设置的参数
    public boolean isOneTextGuDing = true;
    public List<OneTextObj> oneTextList = new ArrayList<>();
    public int oneTextChoosePos;
    private float preArcTextSize;

    public int originColor = Color.parseColor("#7B68EE");

    public int baseColorPos = 7;
    public int secondColorPos = 5;
    public int thirdColorPos = 17;
    public int baseStrokeColor;
    public int textColor;

    //间距
    public int lineSpaceing = 10;
    public int textSpaceing = 10;

    private boolean isApplyingEditControlPadding;

    //阴影
    public boolean isShaped = false;
    float yinYRadius = 2;
    float yinYdx = 3;
    float yinYdy = 3;
    int yinYcolor = ColorUtil.colors[7];
    public int yinYColorPos = 7;

    //边阴
    public boolean isBianYin = false;
    public int bianYinColorPos = 6;
    public int bianYinColor = ColorUtil.bianyingcolors[6];
    public float bianYinRadius = 5;

    //浮雕
    public boolean isFuDiao = false;
    int fuDiaoColor = ColorUtil.colors[5];
    public int fuDiaoColorPos = 5;

    //霓虹
    public boolean isNiHong = false;
    public int strokeWidth;//描边的宽度
    public int thirdStrokeWidth;
    private float[][] niLiSource = {
            {3, 8, 12, 12, 36, 52, 65, 88, 5.4f, 1.4f, 6, 0.5f, 5f, 5.4f},
            {2, 5, 9, 6, 19, 62, 36, 55, 7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
            {3, 7, 15, 18, 73, 56, 32, 49, 1.4f, 4, 4.1f, 0, 3.6f, 3.7f},
            {3, 17, 13, 12, 23, 52, 76, 45, 7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
            {12, 14, 12, 14, 37, 84, 32, 47, 1.6f, 2, 7, 0.8f, 5, 6},
            {3, 9, 18, 18, 22, 68, 34, 50, 2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f}
    };

    float niHongStartX = -1, niHongEndX = -1, niHongStartY = -1, niHongEndY = -1;
    int niHong1Color = ColorUtil.highlightColor[5];
    public int niHong1ColorPos = 5;
    int niHong2Color = ColorUtil.highlightColor[6];
    public int niHong2ColorPos = 6;
    int niHong3Color = ColorUtil.highlightColor[7];
    public int niHong3ColorPos = 7;
    int niHong4Color = Color.WHITE;
    public int niHong4ColorPos = 0;

    //描边的霓虹
    float niHongMiaoStartX = -1, niHongMiaoEndX = -1, niHongMiaoStartY = -1, niHongMiaoEndY = -1;
    int niHong1MiaoColor = ColorUtil.highlightColor[5];
    public int niHong1MiaoColorPos = 5;
    int niHong2MiaoColor = ColorUtil.highlightColor[6];
    public int niHong2MiaoColorPos = 6;
    int niHong3MiaoColor = ColorUtil.highlightColor[7];
    public int niHong3MiaoColorPos = 7;
    int niHong4MiaoColor = Color.WHITE;
    public int niHong4MiaoColorPos = 0;

    public int[] miaoData = ColorUtil.thirdMiaoData[3];

    public boolean isQinXie;
    public int colorType;

    public boolean isCoolMiao = false;//酷炫描边
    public int colorPos;
    public int framePos;

    //弧形
    public boolean isArc = false;
    public int arcColorPos = 1;
    public int arcStrokeColorPos = 1;
    public float arcTextSize = 20;
    public float arcHoffset = 30;
    public float arcVoffset = -10;
    int arcLinColor = Color.RED;
    int arcTextColor = Color.RED;
    public float radiusStrokeWidth = 2;
    public float radiusScale = 1;
    public boolean isCcw = true;

    public float rotateSize = 0;
    public float startPostion;

    public int secondStrokeColor;
    public boolean isMiddleLine;//中划线
    public boolean isUnderLine;//下划线

    public EditTextParameters textParameters = new EditTextParameters();

    public DrawData drawData;

    float preRawX;

    float preRawY;

    public float previewX;
    public float previewY;

    //文字背景
    private Bitmap textBackgroundBitmap;
    public float textBackgroundCornerRadius;
    public int textBackgroundDirection;
    public int textBackgroundMode;
    private Shader textBackgroundShader;
    private Drawable textFrameDrawable;
    public int textBackgroundPresetPos = -1;
    public int textBackgroundStartColor = 0;
    public int textBackgroundEndColor = 0;
    private final Matrix textBackgroundMatrix = new Matrix();
    private final RectF textBackgroundRect = new RectF();

    //自定义边框
    private Bitmap customFrameBitmap;
    public int customFrameDirection;
    public int customFrameMode;
    private Shader customFrameShader;
    public int customFrameStartColor = 0;
    public int customFrameEndColor = 0;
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
    private float blurRadius = 30.0F;
    private float blurStylePos = 2.0F;
    private float blurrySize = 1.0F;
    private BlurMaskFilter.Blur blurStyle;

    // 素材目录，素材名拼接在其后得到本地文件路径
    private String sourcePath;
    /**
     * Holds at most 10 drawables, keyed by source name. The least recently used entry is evicted
     * first.
     */
    private LruCache<String, Drawable> drawableLruCache = new LruCache<>(10);
    /**
     * Returns the drawable for a source name, from the cache if present, otherwise from the local
     * file.
     */
    private SourceLoader<Drawable> drawableLoader = new SourceLoader<Drawable>() {
        @Override
        public Drawable loadByName(String name) {
            Drawable drawable = SEditText.this.drawableLruCache.get(name);
            // Only successful loads are cached, so a name that fails to load is read from disk
            // again on every call.
            if (drawable == null) {
                drawable = Drawable.createFromPath(getLocalFileName(name));
                if (drawable != null) {
                    SEditText.this.drawableLruCache.put(name, drawable);
                }
            }
            return drawable;
        }

        public String getLocalFileName(String name) {
            // The name is appended directly with no separator, so sourcePath must already end with
            // one. An empty or null sourcePath gives a null path.
            return TextUtils.isEmpty(SEditText.this.sourcePath) ? null : SEditText.this.sourcePath + name;
        }
    };
    private SourceLoader<Bitmap> bitmapLoader = new SourceLoader<Bitmap>() {
        @Override
        public Bitmap loadByName(String name) {
            Drawable drawable = SEditText.this.drawableLoader.loadByName(name);
            // Only a BitmapDrawable can yield a Bitmap. Any other drawable type gives null, just
            // as a failed load does.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            return null;
        }
    };
    private SourceLoader<Typeface> fontLoader = new SourceLoader<Typeface>() {
        @Override
        public Typeface loadByName(String name) {
            return null;
        }
    };

    Paint paint;

    public String lastText = "";

    private int paddingT;

    private int paddingR;
    private int paddingB;
    private int paddingL;

    public TextPaint tp1;
    public TextPaint tp2;
    private TextPaint mPaint;

    public int colorTransparent = 255;

    public boolean isDuoCaiSe;
    public boolean isBlurryFilter;

    public boolean isBlurMaskFilter;

    public boolean isSecondColor;
    public boolean isThirdColor;

    public boolean isDanZi;

    public boolean isMiaoNiHong;
    private Context context;

    public boolean isRandomC;
    public int apla;

    public boolean isEmbossMasked;

    /**
     * oritation 0 is horizontal and any other value is vertical. This choice fixes the gravity
     * that init() later copies to both outline views.
     */
    public SEditText(Context context, int oritation) {
        super(context, null);
        this.oritation = oritation;
        this.context = context;
        // Both outline views must exist before init(), which dereferences them. They are made
        // non-clickable and non-focusable so touches and focus go to this view.
        borderText = new EditText(context);
        borderText.setClickable(false);
        borderText.setFocusable(false);
        borderText.setFocusableInTouchMode(false);
        thirdBorderText = new EditText(context);
        thirdBorderText.setClickable(false);
        thirdBorderText.setFocusable(false);
        thirdBorderText.setFocusableInTouchMode(false);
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
        // Only this constructor applies the vertical max width.
        setVerticalMaxWidth();
        init();
    }

    /**
     * Inflation constructor. oritation keeps its field default of 0 here, so the gravity below is
     * always LEFT | CENTER_VERTICAL.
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
    public EditText thirdBorderText = null;

    /**
     * Sets up the two outline layers. Gravity must be set before this runs, because each layer
     * copies getGravity(). Outline widths start at 3dp for the second layer and 6dp for the third.
     */
    public void init() {
        originColor = PreferenceUtil.getInstance(context).getInt("editTextColor", ColorUtil.baseColors[8]);

        //第二描边，文字本身透明，只绘制描边
        borderText.setHint(context.getResources().getString(R.string.touchinputtext));
        // setBackground only exists from API 16. Older versions need the deprecated
        // setBackgroundDrawable.
        if (ToolUtils.getAndroidSDKVersion() > 15) {
            borderText.setBackground(null);
        } else {
            borderText.setBackgroundDrawable(null);
        }
        // tp1 is borderText's own paint, so width, style and shader changes made through tp1 show
        // up when borderText draws.
        tp1 = borderText.getPaint();
        strokeWidth = (int) PixelUtil.dp2Pixel(3.0F, context);
        tp1.setStrokeWidth(strokeWidth);
        tp1.setStyle(Paint.Style.STROKE);
        // The text and hint colours stay transparent until a stroke colour is chosen, so an unused
        // layer draws nothing.
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));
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

        // Cached so that later shader changes affect this view's own text paint.
        mPaint = getPaint();
    }

    /**
     * Sets the main text colour and drops any texture, marked by textureChoosePos = -1. In 3D mode
     * the colour is applied by re-rendering through Text3DUtils instead of being set directly.
     */
    public void setBaseTextColor(int color, int pos) {
        if (mPaint != null) {
            // Without clearing the shader, a previous gradient or texture would hide the flat
            // colour.
            mPaint.setShader(null);
        }

        textParameters.textureChoosePos = -1;

        this.baseStrokeColor = color;
        this.baseColorPos = pos;
        textColor = color;

        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);
        } else {
            setTextColor(color);
            setMyHintTextColor(color);
        }
    }

    //次笔描边
    public void setSecondTextColor(int color, int pos) {
        // Sets the second outline colour. Slot 0 of miaoBianColors always holds it; the slot is
        // added when the list is empty.
        tp1.setShader(null);

        this.secondStrokeColor = color;
        this.secondColorPos = pos;

        if (textParameters.miaoBianColors.size() > 0) {
            textParameters.miaoBianColors.set(0, color);
        } else {
            textParameters.miaoBianColors.add(color);
        }

        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            Text3DUtils.set3DShapeText(context, this);
        } else {
            borderText.setTextColor(color);
            borderText.setHintTextColor(color);
            invalidate();
        }
    }

    /**
     * Gives a random look with a single outline. The third layer is turned off by making it
     * transparent and setting its stroke width to 0.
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

        // The width is drawn by ToolUtils.getRandom with bounds 3 and 10, in pixels.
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
     * Gives a random look with two outlines. The third layer is always wider than the second, so
     * it shows as a ring around it.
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
        thirdColorPos = ToolUtils.getRandom(0, ColorUtil.secondColors.length);
        thirdStrokeColor = ColorUtil.secondColors[thirdColorPos];
        thirdBorderText.setTextColor(thirdStrokeColor);
        thirdBorderText.setHintTextColor(thirdStrokeColor);

        invalidate();
    }

    /**
     * In 3D mode the width is stored in textParameters and the text is re-rendered. Otherwise it
     * goes straight to tp1. strokeWidth keeps only the integer part, while the paint gets the full
     * float.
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

    public int thirdStrokeColor;

    /**
     * Slot 1 of miaoBianColors holds the third outline colour. When the list has fewer than two
     * entries the colour is appended instead. The list is only touched in 3D mode.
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
     * Same split as setSecondTextStrokeWidth, but for the third layer and thirdBianWidth.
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
     * The outline layers must share this view's layout params, or their outlines would not line up
     * with the text.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The superclass constructor can call these overrides before the outline fields are
        // assigned, so every override must handle null.
        if (borderText != null) {
            borderText.setLayoutParams(params);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setLayoutParams(params);
        }
    }

    /**
     * Both layers need the same typeface so the outline glyphs match the text glyphs.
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

}
