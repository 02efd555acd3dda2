package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talnevio.freefont.core.data.DrawData;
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
import com.talnevio.freefont.core.layer.SourceLoader;
import com.talnevio.freefont.core.layer.TxtLayer;
import com.talnevio.freefont.core.linedrawer.Gravity;
import com.talnevio.freefont.core.linedrawer.LineImgBackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineImgForegroundDrawer;
import com.talnevio.freefont.core.util.CU;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.lost.zou.scaleruler.utils.TextUtil;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.obj.EditTextParameters;
import com.talviria.app.beautifulwords.obj.OneTextObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editable text view that adds arc-mode settings, a paired outline view (borderText, drawn with
 * paint tp1), a per-character list (oneTextList) and DrawData-driven layer spans on top of
 * ShadeEditText.
 */
public class SEditText extends ShadeEditText {

    private Context context;
    public EditTextParameters textParameters = new EditTextParameters();
    public boolean isArc = false;
    public TextPaint tp1;

    public EditText borderText=null;
    public int strokeWidth;
    public List<OneTextObj> oneTextList=new ArrayList<>();

    public float arcTextSize=20;

    /**
     * Clears the texture and stroke on tp1, then re-applies hint and text to borderText so the
     * outline view re-lays out with the plain paint. Both tp1 and borderText must be set before
     * calling.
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
            // setText puts the cursor back at the start, so it is moved to the end of the copied
            // text.
            borderText.setSelection(getText().toString().length());
        }
        invalidate();
    }

    public void setRandomMiaoTexture() {
        if (tp1 != null) {
            tp1.setShader(null);
        }
        // Stroke width is a random integer from one fifth to three fifths of the maximum text
        // size, truncated by the int casts; for a size of 99 the bounds are 19 and 59.
        strokeWidth=ToolUtils.getRandom((int)(1.0f*TextUtil.getOtherMaxTextSize(context, true)/5),(int)(3.0f*TextUtil.getOtherMaxTextSize(context, true)/5));
        // -1 is opaque white, so the paint's alpha lets the texture shader show at full strength.
        borderText.setHintTextColor(-1);
        borderText.setTextColor(-1);
        tp1.setStrokeWidth(strokeWidth);
        // REPEAT on both axes tiles the texture, so any stroke area is covered whatever the text
        // size.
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
        // Example: 370 becomes 10 and -190 becomes 170; exactly 180 or -180 is returned unchanged.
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
        // Example: 540 becomes 180 and -450 becomes -90.
        while (rotation > 180) {
            rotation -= 360;
        }
        while (rotation < -180) {
            rotation += 360;
        }
        return rotation;
    }

    private Bitmap getRandomMiaoTexttureBitmap() {
        // Decodes a new bitmap on every call; the random value is used as an index into
        // ColorUtil.textureList.
        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(),ColorUtil.textureList[ToolUtils.getRandom(0, ColorUtil.textureList.length)]);
        return bitmap;
    }

    /**
     * Index into oneTextList used by the setters below. They ignore positions past the end of the
     * list and apply each change by rebuilding the shape through Text3DUtils.
     */
    public int oneTextChoosePos;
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
     * Falls back to the hint when the text is empty, so the hint must not be null then.
     */
    protected String getTextStr() {
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            return getText().toString();
        } else {
            return getHint().toString();
        }
    }

    public float startPostion;
    public void setArcStartPostion(float startPostion) {
        this.startPostion=startPostion;
        invalidate();
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so this view must sit in a
     * RelativeLayout.
     */
    public void removeArc() {
        isArc=false;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
        setSTextColor(PreferenceUtil.getInstance(context).getInt("editTextColor", context.getResources().getColor(R.color.edit_default_color)));
        setRotation(0);
        // preArcTextSize is in pixels (from getTextSize) and is converted to dp for setTextSize.
        // It stays 0 if no arc was ever started, and the guard then keeps the current size.
        if (preArcTextSize>15) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, PixelUtil.pixel2Dp(preArcTextSize, context));
        }
        isArc=false;
        invalidate();
    }

    public void hideTextForArc() {
        // Fully transparent text keeps the view's size and layout while only the arc drawing is
        // visible.
        setTextColor(Color.parseColor("#00000000"));
        setHintTextColor(Color.parseColor("#00000000"));
    }
    private float preArcTextSize;
    public void startArc() {
        // Saved in pixels so removeArc can restore the size later.
        preArcTextSize=getTextSize();
        isArc=true;
        invalidate();
    }
    public void startRandomArc() {
        preArcTextSize=getTextSize();
        arcTextSize=ToolUtils.getRandomF(15,30);
        arcHoffset=ToolUtils.getRandomF(20,40);
        // The vertical offset is taken from either the negative range or the positive range, never
        // from the gap between them.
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

    public float arcHoffset=30f;
    public void setArcHoffset(int arcHoffset) {
        this.arcHoffset=arcHoffset;
        invalidate();
    }
    int arcTextColor=Color.RED;
    int arcLinColor=Color.RED;
    /**
     * Besides the colour, the chosen list positions are kept so the selection can be shown again.
     */
    public int arcColorPos=1;
    public int arcStrokeColorPos=1;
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
    public float arcVoffset=-10f;
    public void setArcVoffset(int arcVoffset) {
        this.arcVoffset=arcVoffset;
        invalidate();
    }

    public void setArcTextSize(float textSize) {
        arcTextSize=textSize;
        invalidate();
    }

    public float radiusStrokeWidth=2f;
    public void setArcStrokeWidth(float radiusStrokeWidth) {
        this.radiusStrokeWidth=radiusStrokeWidth;
        invalidate();
    }
    public float radiusScale=1.0f;
    public void setArcRadiusScale(float radiusScale) {
        this.radiusScale=radiusScale;
        invalidate();
    }


    public boolean isCcw=true;
    public void setArcCcw(boolean isCcw) {
        this.isCcw=isCcw;
        invalidate();
    }

    public void removeWordBg() {
        textParameters.wordImgBgChoosePos=-1;
        textParameters.wordImgBgEffectChoosePos=-1;
        textParameters.isWordImgBg=false;
        textParameters.isWordJianBian=false;
        reSetText();
    }

    private String sourcePath;
    public void setLocalSourcePath(String sourcePath) {
        // A trailing separator is ensured so file names can be appended directly. sourcePath must
        // not be null.
        if (!sourcePath.endsWith(File.separator)) {
            this.sourcePath = sourcePath+File.separator;
        } else {
            this.sourcePath = sourcePath;
        }
        notifyDataChange();
    }

    public DrawData drawData;
    public void setData(DrawData drawData) {
        this.drawData = drawData;
        notifyDataChange();
    }
    public void removeWordJianBian() {
        textParameters.isWordImgBg=false;
        textParameters.wordImgBgChoosePos=-1;
        textParameters.wordImgBgEffectChoosePos=-1;
        textParameters.isWordJianBian=false;
        reSetText();
    }

    /**
     * Re-applies drawData, then re-sets hint and text so the spans and layout are rebuilt, and
     * keeps the cursor at the end.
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

    private void handleData(DrawData drawData) {
        if (drawData == null) {
            return;
        }
        if (drawData.shaderParam != null) {
            final LayerData.PaintParam paintParam = new LayerData.PaintParam();
            paintParam.shaderParam = drawData.shaderParam;
            // The shader is applied after a post so that getWidth and getHeight describe the
            // laid-out view. The rectangle uses the size at run time.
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
        if (!TextUtils.isEmpty(drawData.fontStyle)) {
            // fontStyle must name a FontStyle constant or valueOf throws. Its ordinal is passed as
            // the Typeface style, so the order of the enum constants matters.
            setTypeface(getTypeface(), FontStyle.valueOf(drawData.fontStyle).ordinal());
        } else {
            setTypeface(getTypeface());
        }
        // A background image takes precedence over bgColor, which then only tints the image. If
        // neither is set, the background is removed.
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

    private SpannableStringBuilder buildString(DrawData drawData, CharSequence text) {
        // A null width means 0. The height field is used as the span's scale and defaults to 1.
        float width = drawData.width == null ? 0f : (float) drawData.width;
        float scale = drawData.height == null ? 1f : drawData.height;
        LayerSpan layerSpan = new LayerSpan(scale, width);
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        // The LayerSpan always covers the whole text; it is set even when there are no layers.
        if (drawData.layers != null && drawData.layers.size() > 0) {
            for (LayerData layerData : drawData.layers) {
                layerSpan.addLayer(createLayer(layerData));
            }
            s.setSpan(layerSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s.setSpan(layerSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (drawData.foreLayers != null && drawData.foreLayers.size() > 0) {
            // Each foreground or background line adds its own whole-text span. A bitmap takes
            // precedence and is tinted by the color; entries with neither are skipped. gravity
            // must name a Gravity constant.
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
     * Type 1 builds an image layer, 0 a text layer and 2 a multi layer whose children are built
     * recursively.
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
            // A clip setting takes precedence over an offset setting; only one draw dispatcher is
            // set.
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
        // Offset, scale and rotation are applied in that order, and only when they differ from the
        // identity. A scale of 0 or below is ignored.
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
     * Always returns null, so PaintHandler gets no typeface from this loader.
     */
    private SourceLoader<Typeface> fontLoader = new SourceLoader<Typeface>() {

        @Override
        public Typeface loadByName(String name) {
            return null;
        }
    };

    /**
     * Supplies the drawable for an image layer. A path image takes precedence over a resource, and
     * a plain color is used only when neither is available. The colors entry tints an image when
     * present, and the result is null when nothing is available.
     */
    private class DrawableLoaderImpl implements ImgLayer.DrawableLoader {

        private IndexParam<String> colors;
        private IndexParam<String> imgBgPath;
        private IndexParam<Integer> imgBgResource;

        private SourceLoader<Drawable> bitmapSourceLoader;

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
                // length is used as the index into each IndexParam.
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

    public interface EditControlListener {
        void onDelete(SEditText DEditText);

        void onEdit(SEditText DEditText);

        void onUp(SEditText DEditText);

        void onRotate(SEditText DEditText);
    }
}
