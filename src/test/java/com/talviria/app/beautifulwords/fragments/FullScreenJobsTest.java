/*
 * Robolectric tests that drive a started SlideMainActivity by clicks and read the results from
 * MainFragment's static bottomItemsLayout and chooseEdit. full_btn hides the bottom items and
 * relabels itself, fullscreen_iv brings them back, and editable_iv toggles whether text lines take
 * focus.
 */
package com.talviria.app.beautifulwords.fragments;

import static com.talviria.app.beautifulwords.fragments.EditorScreen.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.SEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Full screen and back, and the pen button that turns writing on all lines off and on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class FullScreenJobsTest {

    @Test
    public void fullScreenAndBack_penTurnsWritingOffAndOn() {
        SlideMainActivity a = start();
        Button full = a.findViewById(R.id.full_btn);
        full.performClick();
        idle(1000);
        assertEquals(View.GONE, MainFragment.bottomItemsLayout.getVisibility());
        // In full screen the same button carries the edit label, and it goes back to the
        // fullscreen label on the way out.
        assertEquals(a.getString(R.string.edit), full.getText().toString());
        a.findViewById(R.id.fullscreen_iv).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, MainFragment.bottomItemsLayout.getVisibility());
        assertEquals(a.getString(R.string.fullscreen), full.getText().toString());

        // The line is held before the toggles so that both checks read the same object.
        SEditText line = MainFragment.chooseEdit;
        a.findViewById(R.id.editable_iv).performClick();
        assertFalse(line.isFocusable());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("所有输入行不可输入"));
        // A second click on editable_iv undoes the first.
        a.findViewById(R.id.editable_iv).performClick();
        assertTrue(line.isFocusable());
    }

    @Test
    public void editCornerInFullScreenBringsThePanelBackOnProperties_newLineTurnsWritingBackOn() {
        SlideMainActivity a = start();
        SEditText line = MainFragment.chooseEdit;
        a.findViewById(R.id.full_btn).performClick();
        idle(1000);
        assertTrue(line.isShowEditControl());
        // The point lies 30 px in from the left and bottom edges of the selected line, where its
        // edit control is tapped.
        tap(line, 30, line.getHeight() - 30);
        idle(1000);
        assertEquals(View.VISIBLE, MainFragment.bottomItemsLayout.getVisibility());
        // Page 2 of the pager is the tab the panel comes back on, which the test name calls
        // Properties.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());

        a.findViewById(R.id.editable_iv).performClick();
        assertFalse(line.isFocusable());
        // Adding a line makes writing possible again on the existing line as well as on the new
        // chooseEdit.
        a.findViewById(R.id.add_edit_tv).performClick();
        assertTrue(line.isFocusable());
        assertTrue(MainFragment.chooseEdit.isFocusable());
    }
}
