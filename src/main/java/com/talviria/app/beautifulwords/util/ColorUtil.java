/*
 * Builds, once when the class is first initialized, a set of static lookup tables: ARGB color
 * palettes parsed from hex strings, arrays of drawable resource ids, parallel arrays that together
 * describe numbered presets, and a table of fixed-width integer rows that mix plain numbers with
 * colors. Callers read these tables by index, so the order of entries is part of their meaning,
 * and reordering or inserting shifts every stored or computed index. A few helpers sit on top: a
 * bounds-checked lookup and a reverse lookup into text3DColors, a clamped linear blend between two
 * colors, two random pickers over a fixed list of twenty colors that draw indices from
 * ToolUtils.getRandom, and a formatter that turns a color back into an eight-digit hex string.
 * There is no instance state; the only shared state is the public arrays, whose elements any
 * caller can read or overwrite.
 */
package com.talviria.app.beautifulwords.util;

import android.graphics.Color;

import com.talviria.app.beautifulimageshow.R;

/**
 * Every member is static, so nothing here depends on an instance; all Color.parseColor calls in
 * the field initializers run once, when the class is initialized, and a malformed hex string added
 * to any of them would make that initialization fail with IllegalArgumentException.
 */
public class ColorUtil {
    /**
     * Eighteen colors; Color.parseColor with a six-digit hex string sets alpha to 0xFF, so every
     * entry has full alpha and an exact-equality search must compare against opaque values.
     */
    public static final int[] surfaceEditorColors = {
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#F8FAFC"),
            Color.parseColor("#FFF3E8"),
            Color.parseColor("#FFF0F6"),
            Color.parseColor("#EAF8F5"),
            Color.parseColor("#EAF3FF"),
            Color.parseColor("#F2EDFF"),
            Color.parseColor("#FFE4E6"),
            Color.parseColor("#FFD166"),
            Color.parseColor("#FF8A65"),
            Color.parseColor("#FF4E9B"),
            Color.parseColor("#19B7C8"),
            Color.parseColor("#3478F6"),
            Color.parseColor("#19B57A"),
            Color.parseColor("#7B61FF"),
            Color.parseColor("#334B55"),
            Color.parseColor("#132A4A"),
            Color.parseColor("#111827")
    };

    /**
     * Entry i of this array, textBackgroundPresetEndColors, textBackgroundPresetModes,
     * textBackgroundPresetRadii and textBackgroundPresetTextures together form background preset
     * i, so all five arrays must keep the same length, nine, and the same order; adding a preset
     * means appending to each of them.
     */
    public static final int[] textBackgroundPresetStartColors = {
            Color.parseColor("#FFF3D6"),
            Color.parseColor("#DFF7F2"),
            Color.parseColor("#FFF0F6"),
            Color.parseColor("#EAF3FF"),
            Color.parseColor("#15263F"),
            Color.parseColor("#FFF0D8"),
            Color.parseColor("#E8FFD9"),
            Color.parseColor("#FFE1D6"),
            Color.parseColor("#F1E8FF")
    };
    /**
     * In presets 0 and 1 the end color equals the start color, and those are the two presets with
     * mode 1; presets 2 to 8 pair distinct start and end colors with mode 2.
     */
    public static final int[] textBackgroundPresetEndColors = {
            Color.parseColor("#FFF3D6"),
            Color.parseColor("#DFF7F2"),
            Color.parseColor("#FFD0E4"),
            Color.parseColor("#BDD9FF"),
            Color.parseColor("#2E6F95"),
            Color.parseColor("#FFD1A8"),
            Color.parseColor("#BCEFC8"),
            Color.parseColor("#FFB6C8"),
            Color.parseColor("#D5C2FF")
    };
    /**
     * Mode per background preset; only the values 1 and 2 occur, split as described for the end
     * colors.
     */
    public static final int[] textBackgroundPresetModes = {
            1,
            1,
            2,
            2,
            2,
            2,
            2,
            2,
            2
    };
    /**
     * Radius per background preset as a float, ranging from 12 to 30 in these entries.
     */
    public static final float[] textBackgroundPresetRadii = {
            18f,
            28f,
            12f,
            24f,
            16f,
            22f,
            26f,
            18f,
            30f
    };
    /**
     * Texture value per background preset; all nine entries are 0.
     */
    public static final int[] textBackgroundPresetTextures = {
            0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Index i of the six textFramePreset arrays (start color, end color, mode, radius, width,
     * texture) describes frame preset i, so all six must stay ten long and in step.
     */
    public static final int[] textFramePresetStartColors = {
            Color.parseColor("#19AEBB"),
            Color.parseColor("#253746"),
            Color.parseColor("#FF8A65"),
            Color.parseColor("#19B7C8"),
            Color.parseColor("#7B61FF"),
            Color.parseColor("#E34883"),
            Color.parseColor("#84CC16"),
            Color.parseColor("#06B6D4"),
            Color.parseColor("#F43F5E"),
            Color.parseColor("#F59E0B")
    };
    /**
     * As with the background presets, presets 0 and 1 repeat the start color and carry mode 1,
     * while presets 2 to 9 use two distinct colors with mode 2.
     */
    public static final int[] textFramePresetEndColors = {
            Color.parseColor("#19AEBB"),
            Color.parseColor("#253746"),
            Color.parseColor("#FFD166"),
            Color.parseColor("#3478F6"),
            Color.parseColor("#FF4E9B"),
            Color.parseColor("#F5A45D"),
            Color.parseColor("#14B8A6"),
            Color.parseColor("#8B5CF6"),
            Color.parseColor("#7C3AED"),
            Color.parseColor("#92400E")
    };
    /**
     * Mode per frame preset, following the same 1, 1, then 2 pattern matched to the color arrays
     * above.
     */
    public static final int[] textFramePresetModes = {
            1,
            1,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2
    };
    /**
     * Radius per frame preset, from 8 to 28.
     */
    public static final float[] textFramePresetRadii = {
            10f,
            20f,
            14f,
            24f,
            8f,
            28f,
            18f,
            22f,
            12f,
            26f
    };
    /**
     * Width per frame preset, floats between 2.5 and 4; index i pairs with the other frame preset
     * arrays at index i.
     */
    public static final float[] textFramePresetWidths = {
            2.5f,
            4f,
            3f,
            3.5f,
            3f,
            4f,
            3f,
            3.5f,
            4f,
            3f
    };
    /**
     * Texture value per frame preset; all ten are 0.
     */
    public static final int[] textFramePresetTextures = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Twenty-seven drawable ids; the numbers in the resource names skip several values (16, 21 and
     * others), so a position in this array is not the number in the name, for example wenli17 sits
     * at index 15.
     */
    public static int[] textureList = {R.drawable.wenli1,R.drawable.wenli2,R.drawable.wenli3,
            R.drawable.wenli4,R.drawable.wenli5,R.drawable.wenli6,R.drawable.wenli7,R.drawable.wenli8,
            R.drawable.wenli9,R.drawable.wenli10,R.drawable.wenli11,R.drawable.wenli12,R.drawable.wenli13,
            R.drawable.wenli14,R.drawable.wenli15,R.drawable.wenli17,R.drawable.wenli18
            ,R.drawable.wenli19,R.drawable.wenli20,R.drawable.wenli22,R.drawable.wenli23,
            R.drawable.wenli24,R.drawable.wenli25,R.drawable.wenli28,R.drawable.wenli33,
            R.drawable.wenli35,R.drawable.wenli36};

    /**
     * Twenty-four drawable ids in name order, so wordbg_quick_NN is at index NN minus 1.
     */
    public static int[] wordImgBgEffectList = {
            R.drawable.wordbg_quick_01,
            R.drawable.wordbg_quick_02,
            R.drawable.wordbg_quick_03,
            R.drawable.wordbg_quick_04,
            R.drawable.wordbg_quick_05,
            R.drawable.wordbg_quick_06,
            R.drawable.wordbg_quick_07,
            R.drawable.wordbg_quick_08,
            R.drawable.wordbg_quick_09,
            R.drawable.wordbg_quick_10,
            R.drawable.wordbg_quick_11,
            R.drawable.wordbg_quick_12,
            R.drawable.wordbg_quick_13,
            R.drawable.wordbg_quick_14,
            R.drawable.wordbg_quick_15,
            R.drawable.wordbg_quick_16,
            R.drawable.wordbg_quick_17,
            R.drawable.wordbg_quick_18,
            R.drawable.wordbg_quick_19,
            R.drawable.wordbg_quick_20,
            R.drawable.wordbg_quick_21,
            R.drawable.wordbg_quick_22,
            R.drawable.wordbg_quick_23,
            R.drawable.wordbg_quick_24
    };

    /**
     * Thirty-eight drawable ids: fourteen other drawables first, then the full wordImgBgEffectList
     * in the same order, so the entry at index 14 + k equals wordImgBgEffectList[k]; the two are
     * separate arrays, so editing one does not update the other.
     */
    public static int[] wordImgBgList = {
            R.drawable.wordbg1,
            R.drawable.wordbg2,
            R.drawable.object46,
            R.drawable.object48,
            R.drawable.object52,
            R.drawable.object64,
            R.drawable.object68,
            R.drawable.object70,
            R.drawable.object104,
            R.drawable.object14,
            R.drawable.object32,
            R.drawable.object35,
            R.drawable.object5,
            R.drawable.object91,
            R.drawable.wordbg_quick_01,
            R.drawable.wordbg_quick_02,
            R.drawable.wordbg_quick_03,
            R.drawable.wordbg_quick_04,
            R.drawable.wordbg_quick_05,
            R.drawable.wordbg_quick_06,
            R.drawable.wordbg_quick_07,
            R.drawable.wordbg_quick_08,
            R.drawable.wordbg_quick_09,
            R.drawable.wordbg_quick_10,
            R.drawable.wordbg_quick_11,
            R.drawable.wordbg_quick_12,
            R.drawable.wordbg_quick_13,
            R.drawable.wordbg_quick_14,
            R.drawable.wordbg_quick_15,
            R.drawable.wordbg_quick_16,
            R.drawable.wordbg_quick_17,
            R.drawable.wordbg_quick_18,
            R.drawable.wordbg_quick_19,
            R.drawable.wordbg_quick_20,
            R.drawable.wordbg_quick_21,
            R.drawable.wordbg_quick_22,
            R.drawable.wordbg_quick_23,
            R.drawable.wordbg_quick_24
    };

    /**
     * Twenty-three ids, mask0 through mask22 in order, so maskN sits at index N.
     */
    public static int[] itemMaskResources = {
            R.drawable.mask0  ,   R.drawable.mask1  ,  R.drawable.mask2,  R.drawable.mask3,
            R.drawable.mask4,  R.drawable.mask5,  R.drawable.mask6, R.drawable.mask7,
            R.drawable.mask8,  R.drawable.mask9, R.drawable.mask10,R.drawable.mask11,
            R.drawable.mask12, R.drawable.mask13, R.drawable.mask14, R.drawable.mask15,
            R.drawable.mask16, R.drawable.mask17, R.drawable.mask18, R.drawable.mask19,
            R.drawable.mask20, R.drawable.mask21, R.drawable.mask22
    };

    /**
     * Nineteen drawable ids: nine rootbiankuang entries in name order, then ten biankuang entries
     * in a non-numeric order, so index 9 holds biankuang_22 rather than the lowest-numbered one.
     */
    public static int[] allBgKuangResources = {
            R.drawable.rootbiankuang1, R.drawable.rootbiankuang2,R.drawable.rootbiankuang3,R.drawable.rootbiankuang4,R.drawable.rootbiankuang5,
            R.drawable.rootbiankuang6, R.drawable.rootbiankuang7,R.drawable.rootbiankuang8, R.drawable.rootbiankuang9,

            R.drawable.biankuang_22,R.drawable.biankuang_17,
            R.drawable.biankuang_4, R.drawable.biankuang_5,R.drawable.biankuang_26,R.drawable.biankuang_3,R.drawable.biankuang_18,R.drawable.biankuang_20,R.drawable.biankuang_2,R.drawable.biankuang_24
    };

    /**
     * Rows of packed 0xAARRGGBB ints; hex literals above 0x7FFFFFFF are still valid int literals
     * and become negative values, which is the normal form of opaque colors. Rows are not all the
     * same length (three or five entries) and a few entries have alpha 0x00, so code reading this
     * table has to use each row's own length and cannot assume every entry is opaque.
     */
    public static int[][] douyinColorList = {
            {0xFFFFFFFF,0xFF00FFFF, 0xFFFF00FF},
            {0xFF000000,0xFF000000,0xFF000000 , 0xFF000000, 0xFF000000},
            {0xFF0000FF, 0xFFFFFF00, 0xFFFF00FF, 0xFFCCCCCC, 0xFFFFFFFF},
            {0xFFFFFF00, 0xFFFF00FF, 0xFFFFFF00, 0xFF00FF00, 0xFFFFFF00},

            {0xFFFF00FF, 0xFF000000, 0xFFFFFF00, 0xFF000000, 0xFFFFFF00},
            {0xFFFF0000, 0xFFFFFFFF, 0xFFFFFF00, 0xff000000, 0xFF00FF00},

            {0xFFFFFFFF, 0xFFC0FF3E, 0xFFC0FF3E,0xFFC0FF3E , 0xFFC0FF3E},
            {0xFFC0FF3E,0xFF000000,0xFF000000,0xFF000000 , 0xFF000000},

            {0xFFFA8072,0xFFFA8072,0xFFFA8072,0xFFFA8072 , 0xFFFA8072},
            {0xFFFFFFFF, 0xFFFA8072,0xFFFA8072,0xFFFA8072 , 0xFFFA8072},
            {0xFF00FFFF, 0xFFFA8072, 0xFFFA8072, 0xFFFA8072, 0xFFFA8072},


            {0xFF1E90FF,0xFF1E90FF,0xFF1E90FF,0xFF1E90FF , 0xffFFFFFF},
            {0xFF1E90FF,0xFF1E90FF,0xFF1E90FF,0xFF1E90FF , 0xFF000000},

            {0xFF8A2BE2,0xFF8A2BE2,0xFF8A2BE2,0xFF8A2BE2 , 0xffFFFFFF},
            {0xFF8A2BE2,0xFF8A2BE2,0xFF8A2BE2,0xFF8A2BE2 , 0xFF000000},

            {0xFFF17c67,0xFFF17c67,0xFFF17c67,0xFFF17c67 , 0xffFFFFFF},

            {0xFFCCFF00,0xFFCCFF00,0xFFCCFF00,0xFFCCFF00 , 0xffFFFFFF},

            {0xFFCCFF00,0xFFCCFF00,0xFFCCFF00,0xFFCCFF00 , 0xFF000000},
            {0xFFCCFF00,0xFFCCFF00,0xFFCCFF00,0xFFCCFF00 , 0xffff0000},

            {0xFFC0FF3E,0xFFC0FF3E,0xFFC0FF3E,0xFFC0FF3E , 0xffFFFFFF},

            {0xFF000000,0xFF000000,0xFF000000,0xFF000000 , 0xffFFFFFF},
            {0xFFFF0000,0xFFFF0000,0xFFFF0000,0xFFFF0000 , 0xffFFFFFF},
            {0xFF40E0D0,0xFF40E0D0,0xFF40E0D0,0xFF40E0D0 , 0xffFFFFFF},
            {0xFF7B68EE,0xFF7B68EE,0xFF7B68EE,0xFF7B68EE , 0xffFFFFFF},

            {0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF},
            {0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000},
            {0xFFFF4500, 0xFFFF4500, 0xFFFF4500, 0xFFFF4500, 0xFFFF4500},

            {0xFFCCFF00, 0xffFFFFFF,0xFFCCFF00,0xffFFFFFF , 0xffFFFFFF},

            {0xFFFA8072, 0xFFFA8072,0xFFFA8072,0xFFFA8072 , 0xffFFFFFF},
            {0xFFD02090, 0xFFD02090,0xFFD02090,0xFFD02090 , 0xffFFFFFF},
            {0xFF8E8E38, 0xFF8E8E38,0xFF8E8E38,0xFF8E8E38 , 0xffFFFFFF},

            {0xFFFFFFFF, 0xFF00FFFF, 0xFFFF00FF, 0xFF0000FF, 0xFF00FF00},
            {0xFFFF0000, 0xFFCCCCCC, 0xFFFF00FF, 0xFF0000FF, 0xFFFFFF00},

            {0xFF00FF00, 0xFFCCCCCC, 0xFFFF00FF, 0xFFFFFF00, 0xFF0000FF},
            {0xFF123471, 0xFF0000FF, 0xFF663366, 0xFF0000FF, 0xFFFFFF00},

            {0xFFF75c2f, 0xFFF17c67, 0xFFF75c2f, 0xFF0000FF, 0xFFFFFF00},
            {0xFFffc20e, 0xFF840228, 0xFF666600, 0xFFffe4b5, 0xFF123471},

            {0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF},
            {0xFFFFFFFF, 0xFF00FFFF, 0xFFFF00FF, 0xFF0000FF, 0xFF00FF00},


            {0xFF000000,0xFFFFFFFF,0xFF000000 , 0xffFFFFFF, 0xFF000000},

            {0xFFffff99,0xFFCCFF00,0xFFd0104c ,0xFFCCFFFF, 0xFF1C86EE},
            {0xFFF17c67,0xFFCCFF00,0xFFd0104c ,0xFFCCFFFF, 0xFF1C86EE},
            {0xFFF17c67,0xFFd0104c,0xFFd0104c ,0xFFCCFFFF, 0xFFffffff},

            {0xFFCCFF00,0xFFebb471,0xFFebb471 ,0xFF663366, 0xFFffffff},
            {0xFF666699,0xFFCCFF00,0xFFd0104c ,0xFF5dac81, 0xFF1C86EE},

            {0xFF006633,0xFF333399,0xFF006600, 0xFF006600,0xFFFF33CC},
            {0xFFF17c67,0x00CCFF00,0xffffFFFF},

            {0xFF840228,0x00ffFFFF,0xffffFFFF},
            {0xFFFFFF00,0xffffFFFF,0xffffFFFF},
            {0xFF00FFFF,0xffffFFFF,0xffffFFFF},
            {0xFF9400D3,0xFF9400D3,0xFF9400D3, 0xFF9400D3,0xffffFFFF},
            {0xFFFF4500,0xFFFF4500,0xFFFF4500, 0xFFFF4500,0xffffFFFF},

            {0xFFFFD700,0xFFFFD700,0xFFFFD700, 0xFFFFD700,0xffffFFFF},


            {0xFF000000, 0xFF00FFFF, 0xFFFF00FF},
            {0xFFFFFF00, 0xFF00ff00, 0xFFFFFF00},
            {0xFFFF0000, 0xFF00ffFF, 0xFFFF00FF},
            {0xFFFF00FF, 0xFF444444, 0xFFFF00FF},
            {0xFF888888, 0xFF00ff00, 0xFFFF00FF},

            {0xFF00FFFF, 0xFF00ff00, 0xFFFF00FF},
            {0xFFFFFF00, 0xFF00ff00, 0xFFFF00FF},
    };

    /**
     * Thirty-five colors; two values occur twice (#ffe4b5 at indices 1 and 23, #00f543 at 4 and
     * 34), so a search by value finds the first index and never the second.
     */
    public static int[] colors = { Color.parseColor("#7fb80e"),Color.parseColor("#ffe4b5"), Color.parseColor("#d3d3d3"),
            Color.parseColor("#1d953f"), Color.parseColor("#00f543"),Color.parseColor("#FFFF33"),
            Color.parseColor("#7B68EE"),Color.parseColor("#1C86EE"),Color.parseColor("#333399"),
            Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),Color.parseColor("#CCFFFF"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),
            Color.parseColor("#FFFF99"), Color.parseColor("#006633"), Color.parseColor("#666699"),Color.parseColor("#FF33CC"),
            Color.parseColor("#666600"), Color.parseColor("#FFFFFF"),Color.parseColor("#000000"),  Color.parseColor("#ffe4b5"),
            Color.parseColor("#0000ff"),Color.parseColor("#CC0066"),Color.parseColor("#ebb471"), Color.parseColor("#5dac81"),
            Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"),
            Color.parseColor("#CCFF00"), Color.parseColor("#006600"), Color.parseColor("#00f543")
    };
    /**
     * Fifty-six colors: one leading color, then the thirty-five entries of colors in the same
     * order, then the twenty entries of highlightColor; index i + 1 here equals colors[i] for i
     * below 35, and index 36 + j equals highlightColor[j].
     */
    public static int[] bianyingcolors = { Color.parseColor("#2fb20e"),Color.parseColor("#7fb80e"),Color.parseColor("#ffe4b5"),
            Color.parseColor("#d3d3d3"), Color.parseColor("#1d953f"), Color.parseColor("#00f543"),
            Color.parseColor("#FFFF33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"),Color.parseColor("#333399"),
            Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),Color.parseColor("#CCFFFF"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),Color.parseColor("#FFFF99"),
            Color.parseColor("#006633"), Color.parseColor("#666699"),Color.parseColor("#FF33CC"),Color.parseColor("#666600"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Color.parseColor("#ffe4b5"), Color.parseColor("#0000ff"),
            Color.parseColor("#CC0066"),Color.parseColor("#ebb471"), Color.parseColor("#5dac81"),
            Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"),
            Color.parseColor("#CCFF00"), Color.parseColor("#006600"), Color.parseColor("#00f543"),Color.parseColor("#7FFF00"),
            Color.parseColor("#FFFF00"),Color.parseColor("#FF83FA"),Color.parseColor("#FF00FF"), Color.parseColor("#FF0000"),
            Color.parseColor("#EE0000"), Color.parseColor("#C0FF3E"), Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),
            Color.parseColor("#FF4500"), Color.parseColor("#FF6A6A"), Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
            Color.parseColor("#8470FF"),Color.parseColor("#9B30FF"),Color.parseColor("#7A67EE"),Color.parseColor("#00FFFF"),
            Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")
    };

    /**
     * Twenty-two colors reached through getText3DColor and findText3DColorPosition; index 0
     * doubles as the fallback for both, so whatever sits first is what callers get for
     * out-of-range indices and for unknown colors.
     */
    public static int[] text3DColors = {
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFF7FB"),
            Color.parseColor("#FFF7E6"),
            Color.parseColor("#EAF3FF"),
            Color.parseColor("#E9FFF6"),
            Color.parseColor("#FFF4E8"),
            Color.parseColor("#F3EEFF"),
            Color.parseColor("#1B2230"),
            Color.parseColor("#132A4A"),
            Color.parseColor("#FF4E9B"),
            Color.parseColor("#3478F6"),
            Color.parseColor("#19B57A"),
            Color.parseColor("#FF9F1C"),
            Color.parseColor("#7B61FF"),
            Color.parseColor("#EB3D55"),
            Color.parseColor("#00A7B5"),
            Color.parseColor("#F4C542"),
            Color.parseColor("#714B2A"),
            Color.parseColor("#00C2FF"),
            Color.parseColor("#FF6B57"),
            Color.parseColor("#2F5D50"),
            Color.parseColor("#6842A5")
    };

    /**
     * Thirteen two-color rows; every color used in these pairs also appears in text3DColors, so
     * findText3DColorPosition returns a real index for either member, for example 3 and 8 for the
     * pair starting #EAF3FF.
     */
    public static int[][] text3DColorPairs = {
            {Color.parseColor("#FFFFFF"), Color.parseColor("#FF4E9B")},
            {Color.parseColor("#FFFFFF"), Color.parseColor("#3478F6")},
            {Color.parseColor("#FFFFFF"), Color.parseColor("#19B57A")},
            {Color.parseColor("#FFFFFF"), Color.parseColor("#FF9F1C")},
            {Color.parseColor("#FFFFFF"), Color.parseColor("#7B61FF")},
            {Color.parseColor("#FFFFFF"), Color.parseColor("#EB3D55")},
            {Color.parseColor("#EAF3FF"), Color.parseColor("#132A4A")},
            {Color.parseColor("#E9FFF6"), Color.parseColor("#00A7B5")},
            {Color.parseColor("#FFF7E6"), Color.parseColor("#714B2A")},
            {Color.parseColor("#FFF4E8"), Color.parseColor("#FF6B57")},
            {Color.parseColor("#F3EEFF"), Color.parseColor("#6842A5")},
            {Color.parseColor("#1B2230"), Color.parseColor("#F4C542")},
            {Color.parseColor("#132A4A"), Color.parseColor("#00C2FF")}
    };


    /**
     * Twenty-one colors that overlap with colors but in a different order, so positions in the two
     * arrays do not correspond.
     */
    public static int[] arccolors = { Color.parseColor("#7fb80e"), Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),
            Color.parseColor("#FFFFFF"),Color.parseColor("#000000"), Color.parseColor("#ffe4b5"), Color.parseColor("#d3d3d3"),
            Color.parseColor("#1d953f"), Color.parseColor("#00f543"),Color.parseColor("#FFFF33"),
            Color.parseColor("#7B68EE"),Color.parseColor("#1C86EE"),Color.parseColor("#333399"),
            Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),Color.parseColor("#CCFFFF"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),
            Color.parseColor("#FFFF99")

    };


    /**
     * Thirty-six colors: a leading color followed by the thirty-five entries of colors, so index i
     * + 1 equals colors[i]; thirdColors and baseColors below share the same tail and differ only
     * at index 0.
     */
    public static int[] secondColors = { Color.parseColor("#ff00ff"), Color.parseColor("#7fb80e"),Color.parseColor("#ffe4b5"),
            Color.parseColor("#d3d3d3"), Color.parseColor("#1d953f"), Color.parseColor("#00f543"),
            Color.parseColor("#FFFF33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"),Color.parseColor("#333399"),
            Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),Color.parseColor("#CCFFFF"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),Color.parseColor("#FFFF99"),
            Color.parseColor("#006633"), Color.parseColor("#666699"),Color.parseColor("#FF33CC"),Color.parseColor("#666600"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Color.parseColor("#ffe4b5"), Color.parseColor("#0000ff"),
            Color.parseColor("#CC0066"),Color.parseColor("#ebb471"), Color.parseColor("#5dac81"),
            Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"),
            Color.parseColor("#CCFF00"), Color.parseColor("#006600"), Color.parseColor("#00f543")
    };

    /**
     * Same tail as secondColors; the leading #CCFFFF also appears again at index 12, because
     * colors already holds it at index 11.
     */
    public static int[] thirdColors = { Color.parseColor("#CCFFFF"), Color.parseColor("#7fb80e"), Color.parseColor("#ffe4b5"),
            Color.parseColor("#d3d3d3"), Color.parseColor("#1d953f"), Color.parseColor("#00f543"),
            Color.parseColor("#FFFF33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"),Color.parseColor("#333399"),
            Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),Color.parseColor("#CCFFFF"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),Color.parseColor("#FFFF99"),
            Color.parseColor("#006633"), Color.parseColor("#666699"),Color.parseColor("#FF33CC"),Color.parseColor("#666600"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Color.parseColor("#ffe4b5"), Color.parseColor("#0000ff"),
            Color.parseColor("#CC0066"),Color.parseColor("#ebb471"), Color.parseColor("#5dac81"),
            Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"),
            Color.parseColor("#CCFF00"), Color.parseColor("#006600"), Color.parseColor("#00f543")
    };


    /**
     * Same tail as secondColors; the leading string has eight hex digits, which Color.parseColor
     * reads as #AARRGGBB, so its alpha comes from the string (0xFF here) instead of being set to
     * full by default.
     */
    public static int[] baseColors = { Color.parseColor("#ff1A1A1A"), Color.parseColor("#7fb80e"), Color.parseColor("#ffe4b5"),
            Color.parseColor("#d3d3d3"), Color.parseColor("#1d953f"), Color.parseColor("#00f543"),
            Color.parseColor("#FFFF33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"),Color.parseColor("#333399"),
            Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),Color.parseColor("#CCFFFF"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),Color.parseColor("#FFFF99"),
            Color.parseColor("#006633"), Color.parseColor("#666699"),Color.parseColor("#FF33CC"),Color.parseColor("#666600"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Color.parseColor("#ffe4b5"), Color.parseColor("#0000ff"),
            Color.parseColor("#CC0066"),Color.parseColor("#ebb471"), Color.parseColor("#5dac81"),
            Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"),
            Color.parseColor("#CCFF00"), Color.parseColor("#006600"), Color.parseColor("#00f543")
    };

    /**
     * Twenty colors; #C0FF3E appears at both index 6 and index 8. getRandomHighlightColor and
     * getRandomHighlightColorNoRepeat build their own local list with these same values instead of
     * reading this field, so editing this array does not change what they return.
     */
    public static int[] highlightColor ={Color.parseColor("#7FFF00"), Color.parseColor("#FFFF00"),Color.parseColor("#FF83FA"),
            Color.parseColor("#FF00FF"), Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),
            Color.parseColor("#C0FF3E"), Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),
            Color.parseColor("#FF4500"), Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
            Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),Color.parseColor("#00FFFF"),
            Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")
    };

    /**
     * Same twenty values in the same order as highlightColor, held in a separate array, so a write
     * to one is not seen through the other.
     */
    public static int[] highlight2Color ={
            Color.parseColor("#7FFF00"), Color.parseColor("#FFFF00"),Color.parseColor("#FF83FA"),
            Color.parseColor("#FF00FF"), Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),
            Color.parseColor("#C0FF3E"), Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),
            Color.parseColor("#FF4500"), Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
            Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),Color.parseColor("#00FFFF"),
            Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")
    };

    /**
     * Fifty-three colors: the twenty of highlightColor in order, then thirty-three more, so index
     * j below 20 matches highlightColor[j]. The comma after the last entry is allowed by Java and
     * adds no element.
     */
    public static int[] highlightColorMore ={
            Color.parseColor("#7FFF00"), Color.parseColor("#FFFF00"),Color.parseColor("#FF83FA"),
            Color.parseColor("#FF00FF"), Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),
            Color.parseColor("#C0FF3E"), Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),
            Color.parseColor("#FF4500"), Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
            Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),Color.parseColor("#00FFFF"),
            Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585"),

          Color.parseColor("#EEE685"), Color.parseColor("#EEEE00"),Color.parseColor("#EE30A7"),
            Color.parseColor("#E6E6FA"), Color.parseColor("#E0FFFF"), Color.parseColor("#E0EEEE"),
            Color.parseColor("#DEB887"), Color.parseColor("#D2691E"), Color.parseColor("#DAA520"),
            Color.parseColor("#DC143C"), Color.parseColor("#D02090"),Color.parseColor("#CDC9A5"), Color.parseColor("#CDB5CD"),
            Color.parseColor("#CD6839"), Color.parseColor("#CAFF70"), Color.parseColor("#C1FFC1"),Color.parseColor("#BFBFBF"),
            Color.parseColor("#B4EEB4"),Color.parseColor("#A2B5CD"),Color.parseColor("#8B6508"),Color.parseColor("#8B0A50"),
            Color.parseColor("#8B008B"),Color.parseColor("#7D26CD"),Color.parseColor("#71C671"),Color.parseColor("#000000"),
            Color.parseColor("#ffffff"),Color.parseColor("#218868"), Color.parseColor("#20B2AA"), Color.parseColor("#1874CD"),
            Color.parseColor("#00FA9A"), Color.parseColor("#00F5FF"), Color.parseColor("#00CDCD"),Color.parseColor("#00CD00"),

    };

    /**
     * Twenty-two colors: #1A1A1A parsed as opaque, then #001A1A1A whose leading 00 gives alpha
     * zero, a fully transparent color, then the twenty highlightColor entries, so
     * highlightColor[j] is at index j + 2 here.
     */
    public static int[] highlightTranColor ={
            Color.parseColor("#1A1A1A"), Color.parseColor("#001A1A1A"),Color.parseColor("#7FFF00"),
            Color.parseColor("#FFFF00"),  Color.parseColor("#FF83FA"),   Color.parseColor("#FF00FF"),
            Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),Color.parseColor("#C0FF3E"),
            Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),Color.parseColor("#FF4500"),
            Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
            Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),
            Color.parseColor("#00FFFF"),
            Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")
    };


    /**
     * Same values and order as highlightTranColor, as a separate array.
     */
    public static int[] highlightTran4Color ={
            Color.parseColor("#1A1A1A"), Color.parseColor("#001A1A1A"),Color.parseColor("#7FFF00"),
            Color.parseColor("#FFFF00"),  Color.parseColor("#FF83FA"),   Color.parseColor("#FF00FF"),
            Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),Color.parseColor("#C0FF3E"),
            Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),Color.parseColor("#FF4500"),
            Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
            Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),
            Color.parseColor("#00FFFF"),
            Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")
    };
    /**
     * Seventy-seven ids: mb0 to mb19 at their own number, then mb18s at index 20, which shifts
     * every later entry by one, so mbN for N of 20 or more sits at index N + 1 and mb75 is at 76.
     */
    public static int[] maskResources = {
            R.drawable.mb0  ,   R.drawable.mb1  ,  R.drawable.mb2,  R.drawable.mb3,
            R.drawable.mb4,  R.drawable.mb5,  R.drawable.mb6, R.drawable.mb7,
            R.drawable.mb8,  R.drawable.mb9, R.drawable.mb10,R.drawable.mb11,
            R.drawable.mb12, R.drawable.mb13, R.drawable.mb14, R.drawable.mb15,
            R.drawable.mb16, R.drawable.mb17, R.drawable.mb18, R.drawable.mb19,
            R.drawable.mb18s, R.drawable.mb20, R.drawable.mb21,
            R.drawable.mb22, R.drawable.mb23, R.drawable.mb24, R.drawable.mb25,
            R.drawable.mb26,  R.drawable.mb27,R.drawable.mb28,
            R.drawable.mb29, R.drawable.mb30, R.drawable.mb31, R.drawable.mb32,
            R.drawable.mb33,  R.drawable.mb34, R.drawable.mb35,
            R.drawable.mb36,  R.drawable.mb37,
            R.drawable.mb38,  R.drawable.mb39, R.drawable.mb40, R.drawable.mb41 ,
            R.drawable.mb42,  R.drawable.mb43,  R.drawable.mb44,  R.drawable.mb45,
            R.drawable.mb46,  R.drawable.mb47,  R.drawable.mb48,  R.drawable.mb49,
            R.drawable.mb50,  R.drawable.mb51,  R.drawable.mb52,  R.drawable.mb53,
            R.drawable.mb54,  R.drawable.mb55,  R.drawable.mb56,  R.drawable.mb57,
            R.drawable.mb58,  R.drawable.mb59,  R.drawable.mb60,  R.drawable.mb61,
            R.drawable.mb62,  R.drawable.mb63,  R.drawable.mb64,  R.drawable.mb65,
            R.drawable.mb66,  R.drawable.mb67,  R.drawable.mb68,  R.drawable.mb69,
            R.drawable.mb70,  R.drawable.mb71,  R.drawable.mb72,  R.drawable.mb73,
            R.drawable.mb74,  R.drawable.mb75
    };


    /**
     * Eleven rows of sixteen ints each. Positions 0 to 4 and 8 to 12 hold small plain numbers and
     * positions 5 to 7 and 13 to 15 hold colors from Color.parseColor, so every row splits into
     * two groups of five numbers followed by three colors; a reader indexing by position depends
     * on that fixed layout and length.
     */
    public static int[][] thirdMiaoData = {
            {3,35,35,70,70,Color.parseColor("#8470FF"),Color.parseColor("#FF4500"),Color.parseColor("#8470FF"),8,70,70,35,35,Color.parseColor("#9B30FF"), Color.parseColor("#4876FF"),Color.parseColor("#9B30FF")},
            {6,20,35,70,80,Color.parseColor("#A020F0"),Color.parseColor("#FF4500"),Color.parseColor("#8470FF"),12,90,80,32,25,Color.parseColor("#9B30FF"), Color.parseColor("#FF4500"),Color.parseColor("#7A67EE")},
            {3,35,35,70,70,Color.parseColor("#7A67EE"),Color.parseColor("#FF4500"),Color.parseColor("#7A67EE"),8,70,70,35,35,Color.parseColor("#C0FF3E"), Color.parseColor("#4876FF"),Color.parseColor("#C0FF3E")},
            {5,30,30,70,70,Color.parseColor("#912CEE"),Color.parseColor("#FF4500"),Color.parseColor("#8470FF"),8,70,70,35,35,Color.parseColor("#9B30FF"), Color.parseColor("#912CEE"),Color.parseColor("#9B30FF")},
            {3,18,35,80,60,Color.parseColor("#FFA500"),Color.parseColor("#FF4500"),Color.parseColor("#8470FF"),8,70,70,35,35,Color.parseColor("#FFA500"), Color.parseColor("#4876FF"),Color.parseColor("#FFA500")},
            {8,35,35,70,70,Color.parseColor("#A020F0"),Color.parseColor("#9B30FF"),Color.parseColor("#C0FF3E"),16,70,70,35,35,Color.parseColor("#9B30FF"), Color.parseColor("#C0FF3E"),Color.parseColor("#9B30FF")},
            {6,35,35,70,70,Color.parseColor("#4876FF"),Color.parseColor("#FF4500"),Color.parseColor("#4876FF"),8,70,70,35,35,Color.parseColor("#FFFF00"), Color.parseColor("#4876FF"),Color.parseColor("#FFFF00")},
            {9,35,35,70,70,Color.parseColor("#8470FF"),Color.parseColor("#FF4500"),Color.parseColor("#8470FF"),18,23,45,65,65,Color.parseColor("#912CEE"), Color.parseColor("#4876FF"),Color.parseColor("#912CEE")},
            {3,35,35,70,70,Color.parseColor("#A020F0"),Color.parseColor("#FF4500"),Color.parseColor("#A020F0"),8,25,70,80,35,Color.parseColor("#EE0000"), Color.parseColor("#4876FF"),Color.parseColor("#EE0000")},
            {3,35,35,70,70,Color.parseColor("#C0FF3E"),Color.parseColor("#FF4500"),Color.parseColor("#8470FF"),8,70,70,35,35,Color.parseColor("#C0FF3E"), Color.parseColor("#4876FF"),Color.parseColor("#FF4500")},
            {3,35,35,70,70,Color.parseColor("#8470FF"),Color.parseColor("#7FFF00"),Color.parseColor("#8470FF"),8,70,70,35,35,Color.parseColor("#7FFF00"), Color.parseColor("#4876FF"),Color.parseColor("#9B30FF")},
    };



    /**
     * Returns text3DColors[index] when 0 <= index < length and text3DColors[0] otherwise, so an
     * out-of-range value such as -1 or 22 yields the first color instead of throwing.
     */
    public static int getText3DColor(int index) {
        if (index < 0 || index >= text3DColors.length) {
            return text3DColors[0];
        }
        return text3DColors[index];
    }

    /**
     * Linear scan returning the first index whose color equals the argument exactly, alpha
     * included. A color not in the list also returns 0, the same answer as a match at index 0, so
     * the result alone cannot tell found from not found; passing it to getText3DColor gives back
     * the input color when listed and text3DColors[0] otherwise.
     */
    public static int findText3DColorPosition(int color) {
        for (int i = 0; i < text3DColors.length; i++) {
            if (text3DColors[i] == color) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Linear interpolation per channel: progress is clamped to 0..1, each of alpha, red, green and
     * blue moves from its start value toward its end value by delta times progress, and Math.round
     * turns the float back into an int. Example: start 0xFF000000, end 0xFFFFFFFF, progress 0.5
     * gives 0 + 255 * 0.5 = 127.5, rounded up to 128 per color channel, so 0xFF808080.
     */
    public static int computeGradientColor(int startColor, int endColor, float progress) {
        float currentProgress = progress;
        // A NaN progress fails both comparisons and passes through unclamped; every channel sum is
        // then NaN and Math.round of NaN is 0, so the method returns 0.
        if (currentProgress < 0f) {
            currentProgress = 0f;
        }
        if (currentProgress > 1f) {
            currentProgress = 1f;
        }
        // Deltas are signed and lie in -255..255, so blending toward a darker or more transparent
        // color works the same way; with progress clamped, each channel stays between its start
        // and end value and so within 0..255.
        int deltaA = Color.alpha(endColor) - Color.alpha(startColor);
        int deltaR = Color.red(endColor) - Color.red(startColor);
        int deltaG = Color.green(endColor) - Color.green(startColor);
        int deltaB = Color.blue(endColor) - Color.blue(startColor);
        int currentA = Math.round(Color.alpha(startColor) + deltaA * currentProgress);
        int currentR = Math.round(Color.red(startColor) + deltaR * currentProgress);
        int currentG = Math.round(Color.green(startColor) + deltaG * currentProgress);
        int currentB = Math.round(Color.blue(startColor) + deltaB * currentProgress);
        return Color.argb(currentA, currentR, currentG, currentB);
    }

    /**
     * Builds a fresh twenty-color array on every call, with the same values as highlightColor, and
     * returns the entry at the index from ToolUtils.getRandom(0, 20); that index has to lie in
     * 0..19 or the array access throws ArrayIndexOutOfBoundsException.
     */
    public static int getRandomHighlightColor() {
        int[] colors = {Color.parseColor("#7FFF00"), Color.parseColor("#FFFF00"),Color.parseColor("#FF83FA"),
                Color.parseColor("#FF00FF"), Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),
                Color.parseColor("#C0FF3E"), Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),
                Color.parseColor("#FF4500"), Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
                Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),Color.parseColor("#00FFFF"),
                Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")};

        int ran = ToolUtils.getRandom(0, 20);
        return colors[ran];
    }

    /**
     * Fills an array of length size by drawing indices from ToolUtils.getRandom(0, 20) and drawing
     * again until it lands on a slot not yet taken, so no slot of the local list is used twice
     * within one call. Distinct slots do not guarantee distinct colors, since #C0FF3E occupies two
     * slots. Size 0 returns an empty array, a negative size throws NegativeArraySizeException at
     * the allocation, and size must not exceed 20, because the retry loop ends only when it finds
     * a free slot.
     */
    public static int[] getRandomHighlightColorNoRepeat(int size) {
        int[] ret = new int[size];
        // A new local list each call, so marking picked slots never touches a shared array and
        // every call starts with all twenty free; -1 works as the marker because as an ARGB int it
        // is 0xFFFFFFFF, which is not among these colors.
        int[] colors = {Color.parseColor("#7FFF00"), Color.parseColor("#FFFF00"),Color.parseColor("#FF83FA"),
                Color.parseColor("#FF00FF"), Color.parseColor("#FF0000"), Color.parseColor("#EE0000"),
                Color.parseColor("#C0FF3E"), Color.parseColor("#912CEE"), Color.parseColor("#C0FF3E"),
                Color.parseColor("#FF4500"), Color.parseColor("#FF6A6A"),Color.parseColor("#FFA500"), Color.parseColor("#A020F0"),
                Color.parseColor("#8470FF"), Color.parseColor("#9B30FF"), Color.parseColor("#7A67EE"),Color.parseColor("#00FFFF"),
                Color.parseColor("#4876FF"),Color.parseColor("#00BFFF"),Color.parseColor("#858585")};
        for (int i = 0; i < size; i++) {
            int ran = ToolUtils.getRandom(0, 20);
            // -1 marks a color that has already been picked
            while (colors[ran] == -1) {
                ran = ToolUtils.getRandom(0, 20);
            }
            // The color is read before its slot is marked; swapping these two lines would store -1
            // in ret.
            ret[i] = colors[ran];
            colors[ran] = -1;
        }

        return ret;
    }

    /**
     * Formats as # plus four two-digit lowercase hex bytes in alpha, red, green, blue order, the
     * eight-digit form Color.parseColor accepts, so parsing the string gives back the same int.
     * Example: 0xFF3478F6 gives #ff3478f6, and a color with alpha 0 gives a string starting #00.
     */
    public static String getStrColor(int color){
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // %02x pads each channel, which is always 0..255, to exactly two digits, so 10 becomes 0a
        // and the result is always nine characters long.
        return "#" + String.format("%02x%02x%02x%02x", alpha, red, green, blue);
    }




}
