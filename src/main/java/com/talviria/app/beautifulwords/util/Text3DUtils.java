/*
 * Builds multi-layer LayerSpan objects that paint stacked shadow copies, offset color copies,
 * outline rings and the glyph itself for the text of an SEditText, then writes the styled result
 * back to the view. Each public method copies the view's text, or its hint when the text is empty,
 * into a SpannableStringBuilder and attaches spans per character or over the whole range. It then
 * calls setText and setSelection, or setHint. The private builders fill a DrawData list with
 * LayerData in a fixed order: shadow or color-split layers first, outline rings next, text layer
 * last. Each entry then becomes a TxtLayer or ImgLayer, added to the span in that same order.
 * Settings come from editText.textParameters and oneTextList, and some paths write back into them,
 * such as textColor and litiColors.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import com.talnevio.freefont.core.data.DrawData;
import com.talnevio.freefont.core.data.LayerData;
import com.talnevio.freefont.core.layer.ILayer;
import com.talnevio.freefont.core.layer.ImgLayer;
import com.talnevio.freefont.core.layer.LayerDataFactory;
import com.talnevio.freefont.core.layer.LayerSpan;
import com.talnevio.freefont.core.layer.PaintHandler;
import com.talnevio.freefont.core.layer.TxtLayer;
import com.talnevio.freefont.core.util.CU;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.obj.LinearGradientObj;
import com.talviria.app.beautifulwords.obj.OneTextObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本3D效果工具类：应用所有 3D 相关 Span
 */
public class Text3DUtils {

    /**
     * 单字样式下为文本设置 3D 效果。
     * 在当前 EditText 的文本或提示文字的每个字符位置设置背景色、字号、倾斜、粗体及 3D Span，
     * oneTextList 中没有对应索引时停止处理。
     */
    public static void setDanZiText3DShapeText(Context context, SEditText editText) {
        // The builder is seeded with the hint when the text is empty, so hint and text get the
        // same styling, and the same emptiness test at the end decides which of the two receives
        // the result.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            builder.append(editText.getHint().toString());
        } else {
            builder.append(editText.getText().toString());
        }
        for (int i = 0; i < builder.length(); i++) {
            // Character i reads entry i of oneTextList, so the list needs at least i + 1 entries;
            // with 3 entries, i = 3 ends the method here.
            if (editText.oneTextList.size() < i + 1) {
                return;
            }
            // A backgroundColorPos of -1 or lower means no background was chosen for this
            // character, so no BackgroundColorSpan is added.
            if (editText.oneTextList.get(i).backgroundColorPos > -1) {
                builder.setSpan(new BackgroundColorSpan(editText.oneTextList.get(i).backgroundColor), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Every character gets an AbsoluteSizeSpan: a positive per-character size is converted
            // relative to the view's text size by ToolUtils, otherwise the view's own pixel size
            // is used, so no character falls back to another size.
            if (editText.oneTextList.get(i).textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(ToolUtils.getOneTextRelevationSize(context, editText.getTextSize(),
                        editText.oneTextList.get(i).textSize)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new AbsoluteSizeSpan((int) editText.getTextSize()), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Italic and bold map onto a single StyleSpan: both give BOLD_ITALIC, italic alone
            // ITALIC, bold alone BOLD, and neither adds no style span.
            if (editText.oneTextList.get(i).isQinXie) {
                if (editText.oneTextList.get(i).isBlod) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new StyleSpan(Typeface.ITALIC), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                if (editText.oneTextList.get(i).isBlod) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // -1 serves as the unset marker; the view's color is written into the shared
            // per-character object, so the span builder below and later calls read the resolved
            // color.
            if (editText.oneTextList.get(i).textColor == -1) {
                editText.oneTextList.get(i).textColor = editText.textColor;
            }

            LayerSpan span = generalDanziText3DSpan(context, editText, editText.oneTextList.get(i));
            // EXCLUSIVE_INCLUSIVE lets text inserted right after the character extend this span,
            // so a newly typed character inherits its layers until the next rebuild.
            builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            editText.setHint(builder);
        } else {
            // setText replaces the whole content with the rebuilt spans, and the cursor is then
            // moved to the end of the new text.
            editText.setText(builder);
            editText.setSelection(builder.length());
        }
    }

    /**
     * 为文本设置 3D 效果（单色 3D 或多层 3D）。
     * @param context 上下文
     * @param editText 文本输入框
     */
    public static void set3DShapeText(Context context, SEditText editText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            builder.append(editText.getHint().toString());
        } else {
            builder.append(editText.getText().toString());
        }
        int textColor = editText.textColor;
        // In one-color mode without random, a single span covers the whole range, and
        // general3DSpan sees both flags in that state, so it takes its transparent whole-range
        // path. In the else branch either flag fails that test, so each per-character span uses
        // the stroked shadow stack instead.
        if (editText.textParameters.isoneColor3DChoosed && !editText.textParameters.isRandom3DChoosed) {
            LayerSpan span = general3DSpan(context, editText, null, textColor, editText.textParameters.miaoBianColors,
                    editText.textParameters.litiColors, editText.textParameters.liTiDirection, true);

            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // Every character gets its own span built from the same settings, so each glyph
            // carries its own shadow and outline layers.
            for (int i = 0; i < builder.length(); i++) {
                LayerSpan span = general3DSpan(context, editText, null, textColor, editText.textParameters.miaoBianColors,
                        editText.textParameters.litiColors, editText.textParameters.liTiDirection, true);

                builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            editText.setHint(builder);
        } else {
            editText.setText(builder);
            editText.setSelection(builder.length());
        }
    }

    /**
     * 为文本设置抖音风格效果。
     * @param context 上下文
     * @param editText 文本输入框
     * @param pos 配色方案索引
     * @param textColor 字符颜色
     */
    public static void setDouYinShapeText(Context context, SEditText editText, int pos, int textColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            builder.append(editText.getHint().toString());
        } else {
            builder.append(editText.getText().toString());
        }
        for (int i = 0; i < builder.length(); i++) {
            // Row pos of douyinColorList holds the default text color at index 0 and the layer
            // colors after it; rows longer than 3 use the four-direction split, read from indices
            // 1 to 4, and shorter rows use the two-layer split, read from indices 1 and 2.
            if (ColorUtil.douyinColorList[pos].length > 3) {
                LayerSpan span = generalFourColorSpan(context, editText, ColorUtil.douyinColorList[pos], textColor);
                builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                LayerSpan span = generalDouYinSpan(context, editText, pos, textColor);
                builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            editText.setHint(builder);
        } else {
            editText.setText(builder);
            editText.setSelection(builder.length());
        }
    }

    /**
     * 为文本设置 3D 效果（使用渐变色 obj）。
     * @param context 上下文
     * @param editText 文本输入框
     * @param obj 渐变色对象
     * @param textColor 字符颜色
     */
    public static void set3DShapeText(Context context, SEditText editText, LinearGradientObj obj, int textColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            builder.append(editText.getHint().toString());
        } else {
            builder.append(editText.getText().toString());
        }
        // 设置 3D 效果（支持渐变色）
        if (editText.textParameters.isoneColor3DChoosed && !editText.textParameters.isRandom3DChoosed) {
            LayerSpan span = general3DSpan(context, editText, obj, textColor, editText.textParameters.miaoBianColors,
                    editText.textParameters.litiColors, editText.textParameters.liTiDirection, true);

            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            for (int i = 0; i < builder.length(); i++) {
                LayerSpan span = general3DSpan(context, editText, obj, textColor, editText.textParameters.miaoBianColors,
                        editText.textParameters.litiColors, editText.textParameters.liTiDirection, true);

                builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            editText.setHint(builder);
        } else {
            editText.setText(builder);
            editText.setSelection(builder.length());
        }
    }

    /**
     * 为文本设置随机 3D 效果。
     * @param context 上下文
     * @param editText 文本输入框
     */
    public static void set3DRandomShapeText(Context context, SEditText editText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            builder.append(editText.getHint().toString());
        } else {
            builder.append(editText.getText().toString());
        }
        // 设置随机 3D 效果
        int textColor = editText.textColor;
        // When isTextColorRandom is set, each character draws a fresh color and it is stored in
        // editText.textColor, so after the loop the view holds the last character's color.
        for (int i = 0; i < builder.length(); i++) {
            if (editText.textParameters.isTextColorRandom) {
                textColor = ToolUtils.getRandomColor();
                editText.textColor = textColor;
            }
            // is3DoneColorRandom wins over is3DColorRandom: it yields three copies of one random
            // color, while the other yields four independent random colors, so the shadow depth
            // differs between the modes.
            if (editText.textParameters.is3DColorRandom || editText.textParameters.is3DoneColorRandom) {
                List<Integer> colors = new ArrayList<>();
                if (editText.textParameters.is3DoneColorRandom) {
                    int c = ToolUtils.getRandomColor();
                    for (int j = 0; j < 3; j++) {
                        colors.add(c);
                    }
                } else if (editText.textParameters.is3DColorRandom) {
                    for (int j = 0; j < 4; j++) {
                        int c = ToolUtils.getRandomColor();
                        colors.add(c);
                    }
                }
                // The shared litiColors list is overwritten for every character, so after the loop
                // it holds the colors drawn for the last character only.
                editText.textParameters.litiColors.clear();
                editText.textParameters.litiColors.addAll(colors);

                // isOneColor is false here, so general3DSpan never takes its transparent
                // whole-range path for random spans; the shadow stack is still built only if
                // isoneColor3DChoosed or isRandom3DChoosed is set.
                LayerSpan span = general3DSpan(context, editText, null, textColor, editText.textParameters.miaoBianColors,
                        colors, editText.textParameters.liTiDirection, false);

                builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // Without random shadow colors, every character reuses the stored litiColors,
                // while the text color may still vary per character.
                LayerSpan span = general3DSpan(context, editText, null, textColor, editText.textParameters.miaoBianColors,
                        editText.textParameters.litiColors, editText.textParameters.liTiDirection, false);
                builder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
            editText.setHint(builder);
        } else {
            editText.setText(builder);
            editText.setSelection(builder.length());
        }
    }

    /**
     * 移除 3D 效果。
     * @param context 上下文
     * @param editText 文本输入框
     */
    public static void remove3DText(Context context, SEditText editText) {
        // The flags are cleared first, so the rebuild below produces only outline and text layers.
        // The view's own text color is passed, so the text layer keeps its color.
        editText.textParameters.isoneColor3DChoosed = false;
        editText.textParameters.isRandom3DChoosed = false;
        editText.textParameters.isDouYinStyleChoosed = false;
        // With either outline flag on, the gradient overload runs with a null gradient, and since
        // isoneColor3DChoosed is now false it attaches one span per character.
        if (editText.textParameters.isSecondColor || editText.textParameters.isThirdColor) {
            set3DShapeText(context, editText, null, editText.textColor);
        } else {
            editText.removeDanzi();
        }
    }

    /**
     * Assembles one span in layer order: shadow stack, optional color split, outline rings and
     * text. It then converts each LayerData into a drawable layer. The offsets and widths are in
     * whatever units LayerSpan and LayerDataFactory use; this code only scales them relative to
     * each other.
     */
    private static LayerSpan general3DSpan(Context context, SEditText editText, LinearGradientObj obj, int textColor,
                                          List<Integer> miaoBianColors, List<Integer> litiColors, int liTiDirection, boolean isOneColor) {
        // Transparent mode needs the caller's isOneColor plus one-color mode without random; only
        // then is the span built with 0f as its second argument and set to draw its whole range.
        boolean makeTextTransparent = isOneColor && editText.textParameters.isoneColor3DChoosed && !editText.textParameters.isRandom3DChoosed;
        LayerSpan span = new LayerSpan(1f, makeTextTransparent ? 0f : 1f);
        span.setDrawWholeRange(makeTextTransparent);
        // Letter spacing is textSpaceing * 2 - 20, so a spacing of 10 gives 0 and 15 gives 10.
        span.setLetterSpace(editText.textSpaceing * 2 - 20);
        DrawData drawData = new DrawData();
        drawData.layers = new ArrayList<>();
        float centerOutset = 0f;
        // Outline width: with two outline colors the second and third widths add up, otherwise
        // only the second width counts, and it stays 0 when both outline flags are off. For
        // example, 0.1 and 0.05 with two colors give 0.15.
        if (editText.textParameters.isSecondColor || editText.textParameters.isThirdColor) {
            centerOutset = miaoBianColors.size() == 2
                    ? editText.textParameters.secondBianWidth + editText.textParameters.thirdBianWidth
                    : editText.textParameters.secondBianWidth;
        }
        // The visual outset grows with the outline, e.g. 0.3 + 0.15 = 0.45 on both axes for the
        // example above, so thicker rings get more room.
        float skiaOutset = 0.3F + centerOutset;
        span.setVisualOutset(skiaOutset, skiaOutset);
        if (makeTextTransparent) {
            // The transparent path replaces the stroked stack with ten unstroked copies of one
            // shadow color.
            addCoolText3DLayers(drawData, litiColors, liTiDirection);
        } else if (editText.textParameters.isoneColor3DChoosed || editText.textParameters.isRandom3DChoosed) {
            // The base layer and every colored shadow layer share a stroke 0.15 wider than the
            // outline, so the shadow is at least as wide as the outlined glyph.
            float strokeWidth = centerOutset + 0.15F;
            LayerDataFactory.LayerBuilder tb = LayerDataFactory.createTxtLayerBuilder();
            tb.stoke(strokeWidth, Paint.Join.ROUND).scale(1f);
            if (obj != null) {
                tb.linearGradient(obj.x0, obj.y0, obj.x1, obj.y1, obj.color0, obj.color1, obj.tileMode);
            } else if (textColor != -1) {
                tb.color(CU.toString(textColor));
            } else {
                textColor = 0xff000000;
            }
            if (liTiDirection == 4) {
                // The base layer sits at multiplier size + 2, one step past the farthest colored
                // layer, which uses size + 1. With 3 colors and direction 1 the base is at (0.15,
                // 0.10), and the colored layers for i = 2, 1, 0 are at (0.12, 0.08), (0.09, 0.06)
                // and (0.06, 0.04). For a direction outside 1 to 4 the base gets no offset, while
                // the colored layers fall back to the direction-1 offsets.
                tb.offset(-0.02F * (litiColors.size() + 2), -0.03F * (litiColors.size() + 2));
            } else if (liTiDirection == 3) {
                tb.offset(-0.02F * (litiColors.size() + 2), 0.03F * (litiColors.size() + 2));
            } else if (liTiDirection == 2) {
                tb.offset(0.03F * (litiColors.size() + 2), -0.02F * (litiColors.size() + 2));
            } else if (liTiDirection == 1) {
                tb.offset(0.03F * (litiColors.size() + 2), 0.02F * (litiColors.size() + 2));
            }
            LayerData layerData = tb.create();
            drawData.layers.add(layerData);
            // Counting down adds the farthest color first and litiColors.get(0) last, so the first
            // color ends up nearest to the glyph in list order.
            for (int i = litiColors.size() - 1; i > -1; i--) {
                tb = LayerDataFactory.createTxtLayerBuilder();
                tb.stoke(strokeWidth, Paint.Join.ROUND).color(CU.toString(litiColors.get(i))).scale(1f);
                if (liTiDirection == 4) {
                    tb.offset(-0.02F * (i + 2), -0.03F * (i + 2));
                } else if (liTiDirection == 3) {
                    tb.offset(-0.02F * (i + 2), 0.03F * (i + 2));
                } else if (liTiDirection == 2) {
                    tb.offset(0.03F * (i + 2), -0.02F * (i + 2));
                } else if (liTiDirection == 1) {
                    tb.offset(0.03F * (i + 2), 0.02F * (i + 2));
                } else {
                    tb.offset(0.03F * (i + 2), 0.02F * (i + 2));
                }
                layerData = tb.create();
                drawData.layers.add(layerData);
            }
        }
        // The color split reads douYinStyleChoosePos from the shared parameters, takes row colors
        // 1 and 2, strokes them with the outline width (0 with no outline), and shifts them by
        // (-0.02, -0.05) and (0.05, 0.02).
        if (editText.textParameters.isDouYinStyleChoosed) {
            for (int i = 0; i < 2; i++) {
                LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                        .stoke(centerOutset, Paint.Join.ROUND).color(CU.toString(ColorUtil.douyinColorList[editText.textParameters.douYinStyleChoosePos][i + 1]));
                if (i == 0) {
                    builder.offset(-0.02F, -0.05F);
                } else {
                    builder.offset(0.05f, 0.02f);
                }
                LayerData layerData = builder.create();
                drawData.layers.add(layerData);
            }
        }
        if (editText.textParameters.isSecondColor || editText.textParameters.isThirdColor) {
            // Outline rings are added from the last color down with no offset; index 1 uses the
            // summed widths, so the wider ring is added before the narrower ring of index 0.
            for (int i = miaoBianColors.size() - 1; i > -1; i--) {
                float outset = i == 1 ? editText.textParameters.secondBianWidth + editText.textParameters.thirdBianWidth
                        : editText.textParameters.secondBianWidth;
                LayerData layerData = LayerDataFactory.createTxtLayerBuilder().stoke(outset, Paint.Join.ROUND)
                        .color(CU.toString(miaoBianColors.get(i))).scale(1f).create();
                drawData.layers.add(layerData);
            }
        }
        // The text layer is always added last, with the gradient when obj is set, otherwise the
        // possibly resolved textColor.
        LayerDataFactory.LayerBuilder textBuilder = LayerDataFactory.createTxtLayerBuilder();
        if (obj != null) {
            textBuilder.linearGradient(obj.x0, obj.y0, obj.x1, obj.y1, obj.color0, obj.color1, obj.tileMode);
        } else {
            textBuilder.color(CU.toString(textColor));
        }
        textBuilder.scale(1f);
        if (makeTextTransparent) {
            textBuilder.offset(0f, 0f);
        }
        LayerData textLayer = textBuilder.create();
        drawData.layers.add(textLayer);
        // The list always holds at least the text layer here, so the conversion loop always runs.
        if (drawData.layers != null && drawData.layers.size() > 0) {
            for (LayerData l : drawData.layers) {
                ILayer layer;
                if (l.type == 1) {
                    // The loader ignores the requested id and returns the same drawable resource
                    // for any image layer.
                    layer = new ImgLayer(new ImgLayer.DrawableLoader() {
                        @Override
                        public Drawable getDrawable(int drawableID) {
                            return context.getResources().getDrawable(R.drawable.add_font);
                        }
                    });
                } else {
                    layer = new TxtLayer();
                }
                if (l.paintParam != null) {
                    PaintHandler handler = new PaintHandler(context, l.paintParam);
                    layer.setPaintHandler(handler);
                }
                // Offset is always copied, scale only when positive and not 1, rotation only when
                // nonzero, so neutral values skip the extra transform calls.
                layer.offset(l.offsetX, l.offsetY);
                if (l.scale > 0 && l.scale != 1) {
                    layer.scale(l.scale);
                }
                if (l.degree != 0) {
                    layer.rotate(l.degree);
                }
                span.addLayer(layer);
            }
        }
        return span;
    }

    /**
     * 添加 3D 阴影层：沿立体方向由远及近叠加 10 层同色文字（默认深灰色）。
     */
    private static void addCoolText3DLayers(DrawData drawData, List<Integer> litiColors, int liTiDirection) {
        // The shadow color defaults to opaque dark gray and otherwise takes only the first entry
        // of litiColors; any further colors are ignored in this mode.
        int mainShadow = 0xff444444;
        if (litiColors != null && !litiColors.isEmpty()) {
            mainShadow = litiColors.get(0);
        }
        float[] dir = get3DDirectionVector(liTiDirection);
        final int depth = 10;
        final float step = 0.014f;
        // Distances run from 10 * 0.014 = 0.14 down to 0.014 along a unit vector, farthest first.
        // For direction 1 the first layer sits at about (0.099, 0.099) and the last at about
        // (0.0099, 0.0099).
        for (int i = depth; i > 0; i--) {
            float distance = i * step;
            LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                    .color(CU.toString(mainShadow));
            builder.offset(dir[0] * distance, dir[1] * distance);
            builder.scale(1f);
            drawData.layers.add(builder.create());
        }
    }

    private static float[] get3DDirectionVector(int liTiDirection) {
        // s is √2 / 2, so each returned vector has length 1 and the shadow depth equals the
        // distance alone.
        float s = (float) Math.sqrt(2) / 2f;
        if (liTiDirection == 4) {
            return new float[]{-s, -s};
        }
        if (liTiDirection == 3) {
            return new float[]{-s, s};
        }
        if (liTiDirection == 2) {
            return new float[]{s, -s};
        }
        // Direction 1, and any value other than 2, 3 or 4, falls back to (s, s), the same signs as
        // the direction-1 offsets used elsewhere.
        return new float[]{s, s};
    }

    /**
     * Builds the span for one character from its OneTextObj: the same layer order as
     * general3DSpan, but each layer also takes the object's rotation and scale, and the per-object
     * flags select the parts.
     */
    private static LayerSpan generalDanziText3DSpan(Context context, SEditText editText, OneTextObj textObj) {
        LayerSpan span = new LayerSpan(1f, 1f);
        // Same spacing formula as general3DSpan, computed in float.
        span.setLetterSpace(editText.textSpaceing * 2f - 20f);
        DrawData drawData = new DrawData();
        drawData.layers = new ArrayList<>();
        if (textObj.isLiTiRandomChoose) {
            // Here the outline width joins the shadow stroke only when isMiaoBianRandomChoose is
            // set on the object.
            float w = 0f;
            if (textObj.isMiaoBianRandomChoose) {
                w = textObj.miaoBianColors.size() == 2
                        ? textObj.secondBianWidth + textObj.thirdBianWidth
                        : textObj.secondBianWidth;
            }
            LayerDataFactory.LayerBuilder tb = LayerDataFactory.createTxtLayerBuilder();
            tb.stoke(w + 0.15F, Paint.Join.ROUND).rotate(textObj.rotateSize).scale(textObj.scaleSize);
            tb.color(CU.toString(textObj.textColor));
            // Unlike general3DSpan, the multipliers here are size for the base and i for each
            // color. With 3 colors and direction 1 the base sits at (0.09, 0.06), and colors 2, 1,
            // 0 sit at (0.06, 0.04), (0.03, 0.02) and (0, 0), so the nearest color lies exactly
            // under the glyph.
            if (textObj.liTiDirection == 4) {
                tb.offset(-0.02F * textObj.litiColors.size(), -0.03F * textObj.litiColors.size());
            } else if (textObj.liTiDirection == 3) {
                tb.offset(-0.02F * textObj.litiColors.size(), 0.03F * textObj.litiColors.size());
            } else if (textObj.liTiDirection == 2) {
                tb.offset(0.03F * textObj.litiColors.size(), -0.02F * textObj.litiColors.size());
            } else if (textObj.liTiDirection == 1) {
                tb.offset(0.03F * textObj.litiColors.size(), 0.02F * textObj.litiColors.size());
            }
            LayerData layerData = tb.create();
            drawData.layers.add(layerData);
            for (int i = textObj.litiColors.size() - 1; i > -1; i--) {
                tb = LayerDataFactory.createTxtLayerBuilder();
                tb.stoke(w + 0.15F, Paint.Join.ROUND).color(CU.toString(textObj.litiColors.get(i)))
                        .rotate(textObj.rotateSize).scale(textObj.scaleSize);
                if (textObj.liTiDirection == 4) {
                    tb.offset(-0.02F * i, -0.03F * i);
                } else if (textObj.liTiDirection == 3) {
                    tb.offset(-0.02F * i, 0.03F * i);
                } else if (textObj.liTiDirection == 2) {
                    tb.offset(0.03F * i, -0.02F * i);
                } else if (textObj.liTiDirection == 1) {
                    tb.offset(0.03F * i, 0.02F * i);
                } else {
                    tb.offset(0.03F * i, 0.02F * i);
                }
                layerData = tb.create();
                drawData.layers.add(layerData);
            }
        }
        if (textObj.isDouYinChoose) {
            // A thin 0.003 stroke is the default for the split layers unless an outline width
            // applies.
            float w = 0.003f;
            if (textObj.isMiaoBianRandomChoose) {
                w = textObj.miaoBianColors.size() == 2
                        ? textObj.secondBianWidth + textObj.thirdBianWidth
                        : textObj.secondBianWidth;
            }
            // A textColorPos of zero or below means no explicit text color, so the first split
            // color becomes the glyph color and is written back into the shared object.
            if (textObj.textColorPos <= 0) {
                textObj.textColor = textObj.douYinColors.get(0);
            }
            // More than three split colors selects the four-direction split, which reads indices 1
            // to 4 and shifts each layer by 0.05 left, right, down and up in turn. Otherwise two
            // layers use indices 1 and 2 with the same offsets as general3DSpan.
            if (textObj.douYinColors.size() > 3) {
                for (int i = 0; i < 4; i++) {
                    LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                            .stoke(w, Paint.Join.ROUND).color(CU.toString(textObj.douYinColors.get(i + 1)))
                            .rotate(textObj.rotateSize).scale(textObj.scaleSize);
                    if (i == 0) {
                        builder.offset(-0.01F * 5, 0);
                    } else if (i == 1) {
                        builder.offset(0.01F * 5, 0);
                    } else if (i == 2) {
                        builder.offset(0, 0.01F * 5);
                    } else if (i == 3) {
                        builder.offset(0, -0.01F * 5);
                    }
                    LayerData layerData = builder.create();
                    drawData.layers.add(layerData);
                }
            } else {
                for (int i = 0; i < 2; i++) {
                    LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                            .stoke(w, Paint.Join.ROUND).color(CU.toString(textObj.douYinColors.get(i + 1)))
                            .rotate(textObj.rotateSize).scale(textObj.scaleSize);
                    if (i == 0) {
                        builder.offset(-0.02f, -0.05f);
                    } else {
                        builder.offset(0.05f, 0.02f);
                    }
                    LayerData layerData = builder.create();
                    drawData.layers.add(layerData);
                }
            }
        }
        if (textObj.isMiaoBianRandomChoose) {
            for (int i = textObj.miaoBianColors.size() - 1; i > -1; i--) {
                // Index 1 adds the third width to the second, as in general3DSpan, so the wider
                // ring is added first and sits behind the narrower one.
                float thickness = textObj.secondBianWidth;
                if (i == 1) {
                    thickness += textObj.thirdBianWidth;
                }
                LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                        .stoke(thickness, Paint.Join.ROUND).color(CU.toString(textObj.miaoBianColors.get(i)))
                        .rotate(textObj.rotateSize).scale(textObj.scaleSize);
                LayerData layerData = builder.create();
                drawData.layers.add(layerData);
            }
        }
        // The glyph layer carries the same rotation and scale as all other layers of this
        // character, so the stack rotates and scales as one unit.
        LayerDataFactory.LayerBuilder textBuilder = LayerDataFactory.createTxtLayerBuilder();
        textBuilder.rotate(textObj.rotateSize);
        textBuilder.scale(textObj.scaleSize);
        textBuilder.color(CU.toString(textObj.textColor));
        LayerData textLayer = textBuilder.create();
        drawData.layers.add(textLayer);
        if (drawData.layers != null && drawData.layers.size() > 0) {
            for (LayerData l : drawData.layers) {
                ILayer layer;
                if (l.type == 1) {
                    layer = new ImgLayer(new ImgLayer.DrawableLoader() {
                        @Override
                        public Drawable getDrawable(int drawableId) {
                            // The loader returns a fixed drawable regardless of the requested id.
                            return context.getResources().getDrawable(R.drawable.new_bg10);
                        }
                    });
                } else {
                    layer = new TxtLayer();
                }
                if (l.paintParam != null) {
                    PaintHandler paintHandler = new PaintHandler(context, l.paintParam);
                    layer.setPaintHandler(paintHandler);
                }
                layer.offset(l.offsetX, l.offsetY);
                if (l.scale > 0 && l.scale != 1) {
                    layer.scale(l.scale);
                }
                if (l.degree != 0) {
                    layer.rotate(l.degree);
                }
                span.addLayer(layer);
            }
        }
        return span;
    }

    /**
     * Builds the two-color split span for one character, with outline rings from the shared
     * parameters; it does not consult the douyin flags in textParameters.
     */
    private static LayerSpan generalDouYinSpan(Context context, SEditText editText, int pos, int textColor) {
        LayerSpan layerSpan = new LayerSpan(1f, 1f);
        // This split uses a smaller spacing formula, textSpaceing * 1.5 - 15, so 10 gives 0 and 20
        // gives 15.
        layerSpan.setLetterSpace(editText.textSpaceing * 1.5f - 15f);
        DrawData drawData = new DrawData();
        drawData.layers = new ArrayList<>();
        float thickness = 0f;
        if (editText.textParameters.isSecondColor || editText.textParameters.isThirdColor) {
            thickness = editText.textParameters.miaoBianColors.size() == 2
                    ? editText.textParameters.secondBianWidth + editText.textParameters.thirdBianWidth
                    : editText.textParameters.secondBianWidth;
        }
        // Both split layers take the outline width as stroke, 0 when the outline is off, and use
        // row colors 1 and 2 at (-0.02, -0.05) and (0.05, 0.02).
        for (int i = 0; i < 2; i++) {
            LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                    .stoke(thickness, Paint.Join.ROUND).color(CU.toString(ColorUtil.douyinColorList[pos][i + 1]));
            if (i == 0) {
                builder.offset(-0.02f, -0.05f);
            } else {
                builder.offset(0.05f, 0.02f);
            }
            LayerData layerData = builder.create();
            drawData.layers.add(layerData);
        }
        if (editText.textParameters.isSecondColor || editText.textParameters.isThirdColor) {
            // The outline rings have no stroke offset or scale; index 1 again combines both
            // widths.
            for (int i = editText.textParameters.miaoBianColors.size() - 1; i > -1; i--) {
                float tk = editText.textParameters.secondBianWidth;
                if (i == 1) {
                    tk += editText.textParameters.thirdBianWidth;
                }
                LayerData layerData = LayerDataFactory.createTxtLayerBuilder().stoke(tk, Paint.Join.ROUND)
                        .color(CU.toString(editText.textParameters.miaoBianColors.get(i))).create();
                drawData.layers.add(layerData);
            }
        }
        LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder();
        // A textColor of -1 selects the row's default color at index 0, so the caller can pass -1
        // to keep the scheme's own text color.
        builder.color(CU.toString(textColor == -1 ? ColorUtil.douyinColorList[pos][0] : textColor));
        LayerData layerData = builder.create();
        drawData.layers.add(layerData);
        if (drawData.layers != null && drawData.layers.size() > 0) {
            for (LayerData l : drawData.layers) {
                ILayer layer;
                if (l.type == 1) {
                    layer = new ImgLayer(new ImgLayer.DrawableLoader() {
                        @Override
                        public Drawable getDrawable(int drawableID) {
                            return context.getResources().getDrawable(R.drawable.new_bg29);
                        }
                    });
                } else {
                    layer = new TxtLayer();
                }
                if (l.paintParam != null) {
                    PaintHandler paintHandler = new PaintHandler(context, l.paintParam);
                    layer.setPaintHandler(paintHandler);
                }
                layer.offset(l.offsetX, l.offsetY);
                if (l.scale > 0 && l.scale != 1) {
                    layer.scale(l.scale);
                }
                if (l.degree != 0) {
                    layer.rotate(l.degree);
                }
                layerSpan.addLayer(layer);
            }
        }
        return layerSpan;
    }

    /**
     * pos is the color row itself, not an index: entry 0 is the default text color and entries 1
     * to 4 are the split colors.
     */
    private static LayerSpan generalFourColorSpan(Context context, SEditText editText, int[] pos, int textColor) {
        LayerSpan layerSpan = new LayerSpan(1f, 1f);
        layerSpan.setLetterSpace(editText.textSpaceing * 1.5f - 15f);
        DrawData drawData = new DrawData();
        drawData.layers = new ArrayList<>();
        // The four split layers have no stroke and shift by 0.05 left, right, down and up; no
        // outline layers are added here, and editText supplies only the spacing.
        for (int i = 0; i < 4; i++) {
            LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder()
                    .color(CU.toString(pos[i + 1])).rotate(0).scale(1f);
            if (i == 0) {
                builder.offset(-0.01f * 5, 0);
            } else if (i == 1) {
                builder.offset(0.01f * 5, 0);
            } else if (i == 2) {
                builder.offset(0, 0.01f * 5);
            } else if (i == 3) {
                builder.offset(0, -0.01f * 5);
            }
            LayerData layerData = builder.create();
            drawData.layers.add(layerData);
        }
        LayerDataFactory.LayerBuilder builder = LayerDataFactory.createTxtLayerBuilder();
        builder.rotate(0);
        // A scale of 0 is set on the text layer; if it reaches l.scale, the loop below skips it,
        // since only positive values other than 1 are applied.
        builder.scale(0);
        builder.color(CU.toString(textColor == -1 ? pos[0] : textColor));
        LayerData layerData = builder.create();
        drawData.layers.add(layerData);
        if (drawData.layers != null && drawData.layers.size() > 0) {
            for (LayerData l : drawData.layers) {
                ILayer layer;
                if (l.type == 1) {
                    layer = new ImgLayer(new ImgLayer.DrawableLoader() {
                        @Override
                        public Drawable getDrawable(int drawableID) {
                            // The loader returns the same drawable for any requested id.
                            return context.getResources().getDrawable(R.drawable.add_font);
                        }
                    });
                } else {
                    layer = new TxtLayer();
                }
                if (l.paintParam != null) {
                    PaintHandler paintHandler = new PaintHandler(context, l.paintParam);
                    layer.setPaintHandler(paintHandler);
                }
                layer.offset(l.offsetX, l.offsetY);
                if (l.scale > 0 && l.scale != 1) {
                    layer.scale(l.scale);
                }
                if (l.degree != 0) {
                    layer.rotate(l.degree);
                }
                layerSpan.addLayer(layer);
            }
        }
        return layerSpan;
    }

}
