/*
 * Robolectric tests that clicks on the Properties tab's check boxes and slides of its scale rulers
 * change the selected SEditText, that some kinds of line refuse a change with a toast, and that
 * selecting a line loads its values back into the controls. Every test starts through
 * openPropertiesWithText, and every check reads the selected line from MainFragment.chooseEdit.
 */
package com.talviria.app.beautifulwords.fragments;

import static com.talviria.app.beautifulwords.fragments.EditorScreen.*;
import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.SEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Properties tab's boxes and rulers act on the selected text line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PropertyJobsTest {

    private static DecimalScaleRulerView ruler(SlideMainActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The text goes in through the line's input connection, as a keyboard would enter it, and the
     * tab is found in the indicator by its shuxing label.
     */
    private static SlideMainActivity openPropertiesWithText(String text) {
        SlideMainActivity a = start();
        MainFragment.chooseEdit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        findText(a.findViewById(R.id.indicator), a.getString(R.string.shuxing)).performClick();
        idle(300);
        return a;
    }

    @Test
    public void alignmentBoldItalicMarginTransparencySpacingSizeRotation() {
        SlideMainActivity a = openPropertiesWithText("春风\n十里");
        SEditText line = MainFragment.chooseEdit;
        a.findViewById(R.id.juzhong_cb).performClick();
        assertEquals(Gravity.CENTER, line.getGravity());
        a.findViewById(R.id.youduiqi_cb).performClick();
        // Checking the right box clears the centre box, and only the horizontal bits of the
        // gravity are compared.
        assertEquals(Gravity.RIGHT, line.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertFalse(((CheckBox) a.findViewById(R.id.juzhong_cb)).isChecked());

        a.findViewById(R.id.textblod_cb).performClick();
        a.findViewById(R.id.textxieti_cb).performClick();
        // Bold and italic together give BOLD_ITALIC, and the bold state is also stored under the
        // preference key isBlod.
        assertEquals(Typeface.BOLD_ITALIC, line.getTypeface().getStyle());
        assertTrue(PreferenceUtil.getInstance(a).getBoolean("isBlod", false));

        // 60 px is one mark of each ruler: 1 (margin, transparency), 0.5 (spacings), 2 sp, 5 degrees
        slide(ruler(a, R.id.ruler_margins), -600);
        // -600 px is 10 marks of 1, taking the margin from 0 to 10, and the layout's left margin
        // comes out at twice that.
        assertEquals(10, line.margin);
        assertEquals(20, ((RelativeLayout.LayoutParams) line.getLayoutParams()).leftMargin);
        slide(ruler(a, R.id.ruler_touming), 600);
        // +600 px moves transparency down 10 marks, from 100 to 90, which the line shows as alpha
        // 0.9.
        assertEquals(0.9f, line.getAlpha(), 0.001f);
        slide(ruler(a, R.id.ruler_linespace), -480);
        // -480 px is 8 marks of 0.5, so the spacing rises by 4 to 14.
        assertEquals(14, line.lineSpaceing);
        assertEquals(8f, line.getLineSpacingExtra(), 0.01f);
        slide(ruler(a, R.id.ruler_textspace), -480);
        assertEquals(14, line.textSpaceing);
        assertEquals(0.15f, line.getLetterSpacing(), 0.001f);
        slide(ruler(a, R.id.ruler_textsize), -600);
        // 10 marks of 2 sp give 44 sp, which reads back as 88 px because xhdpi has a density of 2.
        assertEquals(44 * 2f, line.getTextSize(), 0.5f);
        slide(ruler(a, R.id.ruler_textrotate), -240);
        // 4 marks of 5 degrees rotate the line by 20.
        assertEquals(20f, line.getRotation(), 0.01f);
    }

    @Test
    public void verticalLineRefusesLetterSpacing_perCharacterLineRefusesSize() {
        SlideMainActivity a = openPropertiesWithText("春风");
        // add_v_edit_tv adds a vertical line and makes it the selected one.
        a.findViewById(R.id.add_v_edit_tv).performClick();
        SEditText vertical = MainFragment.chooseEdit;
        int spacing = vertical.textSpaceing;
        slide(ruler(a, R.id.ruler_textspace), -480);
        assertEquals(a.getString(R.string.verticalnomargin), ShadowToast.getTextOfLatestToast());
        assertEquals(spacing, vertical.textSpaceing);

        vertical.isDanZi = true;  // as the per-character effect leaves it
        float size = vertical.getTextSize();
        slide(ruler(a, R.id.ruler_textsize), -600);
        assertEquals(a.getString(R.string.danzihavenochangesize), ShadowToast.getTextOfLatestToast());
        // With isDanZi set, a size slide shows the danzihavenochangesize toast and leaves the size
        // as it was.
        assertEquals(size, vertical.getTextSize(), 0.01f);
    }

    @Test
    public void perCharacterLineKeepsOneStylePerCharacterWhenTypingAtTheEndAndDeleting() {
        openPropertiesWithText("春风");
        SEditText line = MainFragment.chooseEdit;
        line.isDanZi = true; // as the per-character dialog leaves it, with one style per character
        line.oneTextList.add(new OneTextObj());
        line.oneTextList.add(new OneTextObj());
        line.getText().append("雨"); // right after the last edit: per-character lines take every edit
        // The two added styles match the two characters of 春风, and appending 雨 adds a third.
        assertEquals(3, line.oneTextList.size());
        line.getText().delete(0, 2);
        // Deleting characters 0 to 2 removes 春风 and their two styles, leaving only the style for
        // 雨.
        assertEquals(1, line.oneTextList.size());
    }

    @Test
    public void selectingALineBringsItsValuesBackToTheRulersAndBoxes() {
        SlideMainActivity a = openPropertiesWithText("春风");
        SEditText first = MainFragment.chooseEdit;
        a.findViewById(R.id.zuoduiqi_cb).performClick();
        slide(ruler(a, R.id.ruler_touming), 600);
        slide(ruler(a, R.id.ruler_textsize), -600);

        a.findViewById(R.id.add_edit_tv).performClick();
        SEditText second = MainFragment.chooseEdit;
        idle(300);
        // The new line's transparency ruler shows 100, not the 90 set on the first line.
        assertEquals(100f, ruler(a, R.id.ruler_touming).getValue(), 0.01f);
        gesture(second, second.getWidth() / 2f, second.getHeight() / 2f, 0, -300, 0);

        tap(first, first.getWidth() / 2f, first.getHeight() / 2f);
        assertSame(first, MainFragment.chooseEdit);
        // Selecting the first line again puts its 90, its 44 and its left alignment back into the
        // rulers and the box.
        assertEquals(90f, ruler(a, R.id.ruler_touming).getValue(), 0.01f);
        assertEquals(44f, ruler(a, R.id.ruler_textsize).getValue(), 0.01f);
        assertTrue(((CheckBox) a.findViewById(R.id.zuoduiqi_cb)).isChecked());
    }
}
