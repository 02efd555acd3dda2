/*
 * Checks the slide menu's clear-canvas action on SlideMainActivity, rendered natively at a fixed
 * phone-sized configuration. fillCanvasAndAskForReset builds a known state of two text lines in
 * MainFragment.customLayout and one sticker in bottomBeautifyLayout. It then opens the menu and
 * clicks the reset row, leaving the confirmation dialog up, and each test presses OK or cancel on
 * it. State is read from static fields of MainFragment and PropertyFragment, while start, findText
 * and idle come from the static import of EditorScreen.
 */
package com.talviria.app.beautifulwords;

import static com.talviria.app.beautifulwords.fragments.EditorScreen.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.CustomItemFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.util.SEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The slide menu's "clear canvas" row, after its confirmation, leaves one empty text line and no stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ResetCanvasJobTest {

    /** Two written lines and the first built-in sticker (cell 4) of the stickers tab; then the menu row, whose dialog is left open. */
    private static SlideMainActivity fillCanvasAndAskForReset() {
        SlideMainActivity a = start();
        // Committing text through the chosen line's input connection types as a keyboard would, so
        // the first line is not empty.
        MainFragment.chooseEdit.onCreateInputConnection(new EditorInfo()).commitText("春风", 1);
        // Adds the second line, which gives customLayout its two children.
        a.findViewById(R.id.add_edit_tv).performClick();
        // Switches to the stickers tab by its title. The idle afterwards lets the tab fragment
        // create its view before the grid is searched.
        findText(a.findViewById(R.id.indicator), a.getString(R.string.shiping)).performClick();
        idle(500);
        // The pager holds several fragments, and only the CustomItemFragment's grid gets the tap.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomItemFragment) {
                GridView grid = f.getView().findViewById(R.id.fonts_gv);
                grid.getChildAt(4).findViewById(R.id.img_rl).performClick();
            }
        }
        idle(500);
        // Preconditions: one sticker and two lines, so the reset has something to remove.
        assertEquals(1, MainFragment.bottomBeautifyLayout.getChildCount());
        assertEquals(2, MainFragment.customLayout.getChildCount());

        a.findViewById(R.id.left_btn).performClick();
        idle(500);
        ListView menu = a.findViewById(R.id.menuList_lv);
        View row = findText(menu, a.getString(R.string.menu_reset));
        while (row.getParent() != menu) row = (View) row.getParent();
        int position = menu.getPositionForView(row);
        // performItemClick with the row, its position and its id runs the list's item listener as
        // a real tap would.
        menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
        idle(300);
        return a;
    }

    @Test
    public void resetLeavesOneEmptyLineAndNoStickers() {
        SlideMainActivity a = fillCanvasAndAskForReset();
        SEditText old = MainFragment.chooseEdit;
        // Searching the decor view finds the OK button of the confirmation dialog left open by the
        // helper.
        findText(a.getWindow().getDecorView(), a.getString(R.string.okrestart)).performClick();
        idle(500);
        assertEquals(1, MainFragment.customLayout.getChildCount());
        SEditText fresh = (SEditText) MainFragment.customLayout.getChildAt(0);
        // The reset puts in a new edit view rather than clearing the old one.
        assertNotSame(old, fresh);
        assertEquals("", fresh.getText().toString());
        // The new line is both the chosen edit and the only entry in customEditList, so the
        // property tab acts on it.
        assertSame(fresh, MainFragment.chooseEdit);
        assertEquals(1, PropertyFragment.customEditList.size());
        assertSame(fresh, PropertyFragment.customEditList.get(0));
        assertEquals(0, MainFragment.bottomBeautifyLayout.getChildCount());
        // The menu closes once the reset is done.
        assertFalse(a.getSlideMenu().isOpen());
    }

    @Test
    public void cancellingTheResetKeepsLinesAndStickers() {
        SlideMainActivity a = fillCanvasAndAskForReset();
        findText(a.getWindow().getDecorView(), a.getString(R.string.cancel)).performClick();
        idle(500);
        // Cancelling keeps both lines, both list entries and the sticker.
        assertEquals(2, MainFragment.customLayout.getChildCount());
        assertEquals(2, PropertyFragment.customEditList.size());
        assertEquals(1, MainFragment.bottomBeautifyLayout.getChildCount());
    }
}
