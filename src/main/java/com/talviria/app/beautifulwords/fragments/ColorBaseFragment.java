package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lost.zou.scaleruler.utils.TextUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.BaseTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.SecondTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.ThirdTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;

/**
 * Base fragment holding the shared color palette, adapters, dialogs and ruler views that
 * color-editing fragments build on.
 */
public class ColorBaseFragment extends BaseFragment {

    protected boolean isBgMoHued;
    protected boolean isLongClickBgMoHued;
    protected boolean isDoubleBg;

    protected EditText customEdit;
    ImgBgChangeListener imgBgChangeListener;

    protected SecondTextStrokeAdapter editBgColoradapter;
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;
    DialogPlus dialogPlus;
    DialogPlus blueMaskFilterDialogPlus, blurryFilterDialogPlus, thirdDialogPlus;
    protected DecimalScaleRulerView editBgTrans, thirdStorkWidth;
    protected GridView editBgColorGrid, baseEditBgColor, fontsGride;
    /**
     * Every entry is a #RRGGBB string, so Color.parseColor returns it fully opaque; a malformed
     * string would throw IllegalArgumentException while this field initializes. Index 0 differs,
     * and indices 1 through 29 all hold the same gray, so the first 30 positions give only two
     * distinct colors and the varied palette starts at index 30. The array has 107 entries
     * (indices 0 to 106). Some values repeat: #858585 again at 76, #77428d at 82 and 97, #d0104c
     * at 84 and 105. A lookup by color value therefore does not map back to a single position.
     */
    protected int[] colors = {Color.parseColor("#ff0ff0"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#e53935"), Color.parseColor("#1e88e5"), Color.parseColor("#ff4fa3"), Color.parseColor("#fb8c00"), Color.parseColor("#7cb342"), Color.parseColor("#b71c1c"), Color.parseColor("#8e24aa"), Color.parseColor("#00acc1"), Color.parseColor("#ff315a"), Color.parseColor("#006cff"), Color.parseColor("#ff7a00"), Color.parseColor("#ffea00"), Color.parseColor("#ff2e88"), Color.parseColor("#18c8ff"), Color.parseColor("#3bdf4a"),
            Color.parseColor("#a832ff"), Color.parseColor("#d91e18"), Color.parseColor("#ff8c00"), Color.parseColor("#246bff"), Color.parseColor("#9cff00"), Color.parseColor("#ff5bbd"), Color.parseColor("#ffe600"), Color.parseColor("#ff3d71"), Color.parseColor("#00d6c9"), Color.parseColor("#ffd000"),
            Color.parseColor("#7c4dff"), Color.parseColor("#ff4b38"), Color.parseColor("#00bfa5"), Color.parseColor("#ff1744"), Color.parseColor("#ff00c8"),
            Color.parseColor("#283593"), Color.parseColor("#b00020"), Color.parseColor("#ffd600"), Color.parseColor("#0000ff"), Color.parseColor("#FFFF33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"), Color.parseColor("#333399"), Color.parseColor("#FFFF99"), Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"), Color.parseColor("#CCFFFF"), Color.parseColor("#CC0066"), Color.parseColor("#191970"), Color.parseColor("#36648B"), Color.parseColor("#6CA6CD"),
            Color.parseColor("#858585"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#ebb471"), Color.parseColor("#5dac81"), Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"), Color.parseColor("#CCFF00"),
            Color.parseColor("#006600"), Color.parseColor("#00f543"), Color.parseColor("#dda52d"), Color.parseColor("#f7c242"), Color.parseColor("#fbe251"), Color.parseColor("#90b44b"), Color.parseColor("#91b493"), Color.parseColor("#2ea9df"), Color.parseColor("#7b90d2"), Color.parseColor("#8a6bbe"),
            Color.parseColor("#20604f"), Color.parseColor("#77428d"), Color.parseColor("#e03c8a"), Color.parseColor("#60373e"), Color.parseColor("#434343"), Color.parseColor("#00aa90"), Color.parseColor("#86c166"), Color.parseColor("#efbb24"), Color.parseColor("#e83015"), Color.parseColor("#d0104c"),
            Color.parseColor("#dc9fb4")};

    private String cropPath;

    /**
     * These request codes have distinct values (1, 5, 6), so results returned under them can be
     * told apart.
     */
    private final int LOCALIMG_REQUESTCODE = 1;
    private final int CUTIMG_REQUESTCODE = 5;
    private final int PHOTO_REQUEST_CAREMA = 6;
    private int ZiDingYiSize = 4;
    private int imgType = 1;
    private int imgSize = 70;

    /**
     * Android re-creates fragments through a public no-argument constructor after configuration
     * changes or process restart. Keep it, and pass any arguments through a Bundle instead.
     */
    public ColorBaseFragment() {
    }
}
