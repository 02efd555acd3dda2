/*
 * Robolectric tests of text lines on the editor canvas, built on EditorScreen's start, gesture,
 * tap, turn and idle helpers. The first test types into a line, adds a horizontal and a vertical
 * line, and drags them apart. It then checks selecting and moving a line and its layer, rotate and
 * delete corners. The second checks that the layer corner moves the top line to index 0 and back
 * to 1, that cancelling delete keeps the line, and that a tap on blank space deselects every line.
 * MainFragment.chooseEdit gives the current line, and MainFragment.customLayout gives the lines'
 * order.
 */
package com.talviria.app.beautifulwords.fragments;

import static com.talviria.app.beautifulwords.fragments.EditorScreen.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.SEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Writing on the canvas, lines added from the Properties tab, and a line's corner buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TextLineJobsTest {

    @Test
    public void typeAddLinesSelectMoveRotateLayerDelete() {
        SlideMainActivity a = start();
        SEditText first = MainFragment.chooseEdit;
        first.requestFocus();
        first.onCreateInputConnection(new EditorInfo()).commitText("春风十里", 1);
        assertEquals("春风十里", first.getText().toString());

        // Switches to the tab whose indicator shows the shuxing string; add_edit_tv and
        // add_v_edit_tv are clicked next.
        findText(a.findViewById(R.id.indicator), a.getString(R.string.shuxing)).performClick();
        idle(300);
        a.findViewById(R.id.add_edit_tv).performClick();
        SEditText across = MainFragment.chooseEdit;
        a.findViewById(R.id.add_v_edit_tv).performClick();
        SEditText down = MainFragment.chooseEdit;
        idle(300);
        // Three lines now; the horizontal one has oritation 0 and the vertical one 1.
        assertEquals(3, MainFragment.customLayout.getChildCount());
        assertEquals(0, across.oritation);
        assertEquals(1, down.oritation);
        // a vertical line is one character wide: each row holds one character
        down.onCreateInputConnection(new EditorInfo()).commitText("夜来风雨声", 1);
        idle(300);
        assertTrue(down.getHeight() > down.getWidth());
        // Five characters make five layout lines, and the line is taller than it is wide.
        assertEquals(5, down.getLayout().getLineCount());
        // two horizontal lines: the arrange row for them shows, the vertical one does not
        assertEquals(View.VISIBLE, a.findViewById(R.id.henxiang_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.shuxiang_ll).getVisibility());

        // the new lines lie on the first one: drag them apart
        gesture(down, down.getWidth() / 2f, down.getHeight() / 2f, -250, 250, 0);
        gesture(across, across.getWidth() / 2f, across.getHeight() / 2f, 0, -300, 0);
        // The vertical line followed its 250 px drag by more than 150 px each way.
        assertTrue(down.getTranslationX() < -150 && down.getTranslationY() > 150);

        tap(first, first.getWidth() / 2f, first.getHeight() / 2f);
        assertSame(first, MainFragment.chooseEdit);
        assertTrue(first.isShowEditControl());
        assertFalse(across.isShowEditControl());

        float x = first.getX(), y = first.getY();
        gesture(first, first.getWidth() / 2f, first.getHeight() / 2f, 80, 60, 0);
        // the line follows the finger once it has gone past the touch slop
        assertTrue(first.getX() - x > 40 && first.getY() - y > 30);

        // corners: delete top-left, layer top-right, rotate bottom-right, edit bottom-left
        float near = 30;
        // Points 30 px in from a corner hit that corner's button; top-right moves the first line
        // to index 1 of customLayout.
        tap(first, first.getWidth() - near, near);
        assertEquals(1, MainFragment.customLayout.indexOfChild(first));

        // turn drags the bottom-right handle through 30 degrees; the rotation is checked within 2
        // degrees.
        turn(first, first.getWidth() - near, first.getHeight() - near, 30);
        assertEquals(30, first.getRotation(), 2);

        tap(first, near, near);
        idle(1000);
        // zhijie_btn confirms the delete dialog: the line leaves both the layout and the
        // Properties list, and across becomes selected.
        a.getWindow().getDecorView().findViewById(R.id.zhijie_btn).performClick();
        idle(500);
        assertEquals(-1, MainFragment.customLayout.indexOfChild(first));
        assertFalse(PropertyFragment.customEditList.contains(first));
        assertSame(across, MainFragment.chooseEdit);
    }

    @Test
    public void layerCornerOnTopLineSendsItDown_deleteCancelKeepsIt_blankTapDeselects() {
        SlideMainActivity a = start();
        SEditText first = MainFragment.chooseEdit;
        a.findViewById(R.id.add_edit_tv).performClick();
        SEditText top = MainFragment.chooseEdit;
        idle(300);
        gesture(top, top.getWidth() / 2f, top.getHeight() / 2f, 0, -300, 0);
        float near = 30;
        // The first tap on the layer corner puts the top line at index 0, and the second puts it
        // back at 1.
        tap(top, top.getWidth() - near, near);
        assertEquals(0, MainFragment.customLayout.indexOfChild(top));
        tap(top, top.getWidth() - near, near);
        assertEquals(1, MainFragment.customLayout.indexOfChild(top));

        tap(top, near, near);
        idle(1000);
        // shipei_btn dismisses the delete dialog without deleting, so both lines stay in the
        // layout and the list.
        a.getWindow().getDecorView().findViewById(R.id.shipei_btn).performClick();
        idle(500);
        assertEquals(2, MainFragment.customLayout.getChildCount());
        assertEquals(2, PropertyFragment.customEditList.size());

        // A tap at x 40, mid-height, lands clear of both lines once top has been dragged up, and
        // hides every line's controls.
        tap(MainFragment.customLayout, 40, MainFragment.customLayout.getHeight() / 2f);
        assertFalse(top.isShowEditControl());
        assertFalse(first.isShowEditControl());
    }
}
