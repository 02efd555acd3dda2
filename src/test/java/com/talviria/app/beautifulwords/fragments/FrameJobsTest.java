package com.talviria.app.beautifulwords.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The frame tab (EditFrameFragment): text frames, text backgrounds, canvas border, masks, padding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameJobsTest {
    private static final int IMAGE_FRAME_0 = 2 + ColorUtil.textFramePresetModes.length;

    @Test
    public void frameTabSetsTextFrameBackgroundCanvasBorderMaskAndPadding() {
        SlideMainActivity main = EditorTabs.startMain();
        View tab = EditorTabs.openTab(main, 3, EditFrameFragment.class).getView();
        SEditText edit = MainFragment.chooseEdit;

        EditorTabs.tapCell((GridView) tab.findViewById(R.id.editframe_gv), 2);
        assertEquals(1, edit.customFrameMode);
        assertEquals(2, edit.framePos);
        assertTrue(countColor(EditorTabs.draw(edit), ColorUtil.textFramePresetStartColors[0]) > 0);

        EditorTabs.tapCell((GridView) tab.findViewById(R.id.textbackground_gv), 4);
        assertEquals(2, edit.textBackgroundMode);
        assertEquals(ColorUtil.textBackgroundPresetEndColors[2], edit.textBackgroundEndColor);
        assertEquals(4, edit.textBackgroundPresetPos);

        EditorTabs.tapItem(tab.findViewById(R.id.allthumbnails), 0, R.id.thumbnail);
        assertNotNull(MainFragment.biankuangRLayout.getBackground());
        EditorTabs.tapItem(tab.findViewById(R.id.mask_rv), 1, R.id.thumbnail);
        assertNotNull(MainFragment.maskLayout.getBackground());
        tab.findViewById(R.id.alldeletekuang_tv).performClick();
        tab.findViewById(R.id.deletemask_tv).performClick();
        assertNull(MainFragment.biankuangRLayout.getBackground());
        assertNull(MainFragment.maskLayout.getBackground());

        // left padding ruler dragged 3 ticks up, then the label's long press copies it to the right
        DecimalScaleRulerView left = tab.findViewById(R.id.text_paddinglr_dsr);
        float before = left.getValue();
        EditorTabs.drag(left, left.getWidth() / 2f, -PixelUtil.dp2PixelINT(30, main), 3);
        assertEquals(before + 3, left.getValue(), 0.01);
        assertEquals(PixelUtil.dp2PixelINT(before + 3, main), edit.getPaddingL());
        tab.findViewById(R.id.text_paddinglr_tv).performLongClick();
        assertEquals(edit.getPaddingL(), edit.getPaddingR());
        assertEquals(before + 3, ((DecimalScaleRulerView) tab.findViewById(R.id.text_paddingrl_dsr)).getValue(), 0.01);
    }

    @Test
    public void imageFrameTogglesOffOnSecondTapAndVerticalTextRefusesIt() {
        SlideMainActivity main = EditorTabs.startMain();
        View tab = EditorTabs.openTab(main, 3, EditFrameFragment.class).getView();
        GridView frames = tab.findViewById(R.id.editframe_gv);
        DecimalScaleRulerView left = tab.findViewById(R.id.text_paddinglr_dsr);

        EditorTabs.tapCell(frames, IMAGE_FRAME_0);
        assertEquals(IMAGE_FRAME_0, MainFragment.chooseEdit.framePos);
        assertEquals(8, left.getValue(), 0.01); // minPadding row 2 belongs to frameResource[0]
        EditorTabs.tapCell(frames, IMAGE_FRAME_0);
        assertEquals(-1, MainFragment.chooseEdit.framePos);
        assertEquals(5, left.getValue(), 0.01);

        EditorTabs.openTab(main, 2, PropertyFragment.class).getView().findViewById(R.id.add_v_edit_tv).performClick();
        SEditText vertical = MainFragment.chooseEdit;
        assertEquals(1, vertical.oritation);
        int framePos = vertical.framePos;
        EditorTabs.tapCell(frames, IMAGE_FRAME_0);
        assertEquals(main.getString(R.string.verticalnokuang), ShadowToast.getTextOfLatestToast());
        assertEquals(framePos, vertical.framePos);
    }

    @Test
    public void surfaceEditorOpensWithoutChangesThenAppliesGradientAndPickedPictureButNotAnUnreadableOne() {
        SlideMainActivity main = EditorTabs.startMain();
        View tab = EditorTabs.openTab(main, 3, EditFrameFragment.class).getView();
        SEditText edit = MainFragment.chooseEdit;
        View decor = main.getWindow().getDecorView();

        EditorTabs.tapCell((GridView) tab.findViewById(R.id.textbackground_gv), 1);
        assertEquals(0, edit.textBackgroundMode); // opening restores controls, writes nothing
        decor.findViewById(R.id.surface_gradient_rb).performClick();
        assertEquals(2, edit.textBackgroundMode);
        assertEquals(1, edit.textBackgroundPresetPos);
        EditorTabs.tapCell((GridView) decor.findViewById(R.id.surface_color_two_gv), 3);
        assertEquals(ColorUtil.surfaceEditorColors[3], edit.textBackgroundEndColor);

        decor.findViewById(R.id.surface_image_rb).performClick();
        decor.findViewById(R.id.surface_image_btn).performClick();
        Uri picked = EditorTabs.pickedPicture("7", 40, 30, Color.RED);
        EditorTabs.answer(main, Activity.RESULT_OK, EditorTabs.pickerAnswer(picked));
        assertEquals(3, edit.textBackgroundMode);

        // the frame's editor (it has the width row), image mode, and a pick that is no picture
        EditorTabs.tapCell((GridView) tab.findViewById(R.id.editframe_gv), 1);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.surface_frame_width_ll).getVisibility());
        decor.findViewById(R.id.surface_image_rb).performClick();
        assertEquals(0, edit.customFrameMode);
        decor.findViewById(R.id.surface_image_btn).performClick();
        Uri broken = Uri.parse("content://com.android.providers.media.documents/document/image%3A8");
        shadowOf(main.getContentResolver()).registerInputStream(broken, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        EditorTabs.answer(main, Activity.RESULT_OK, EditorTabs.pickerAnswer(broken));
        assertEquals(main.getString(R.string.image_read_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, edit.customFrameMode);
    }

    private static int countColor(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }
}
