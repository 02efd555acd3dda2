/*
 * Robolectric tests of CoolFontActivity, whose ViewPager holds three fragments that all read one
 * EditText. type() puts text into the focused field, and the shown tab then fills its RecyclerView
 * with styled rows. Taps copy a row to the clipboard, long presses open a share popup, and row
 * badges stack effects into a preview. Every action is followed by running the main looper,
 * because the results are posted there. The fixture resets install state, so the count of free
 * copies starts from zero.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.CoolFontFragment;
import com.talviria.app.beautifulwords.fragments.CoolTextFragment;
import com.talviria.app.beautifulwords.fragments.CoolZiZZiFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Fancy text: three tabs on one input field, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class CoolFontJobsTest {
    /**
     * The activity under test; the recreation test replaces it with the rebuilt instance.
     */
    private CoolFontActivity activity;
    private EditText input;
    /**
     * Switching its current item moves between the three tabs.
     */
    private ViewPager pager;

    @Before
    public void open() {
        FreshInstall.reset();
        activity = AndroidHost.start(CoolFontActivity.class, null);
        input = activity.findViewById(R.id.edit);
        pager = activity.findViewById(R.id.viewPage);
    }

    @Test
    public void fancyTextThreeTabsCopyAndShare() {
        // tab 1: each row decorates every character; a tap copies the row, a long press shares it
        type("ab");
        RecyclerView rows = page(CoolFontFragment.class).findViewById(R.id.content_lv);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // For "ab", the first row follows each of the two characters with the same four-code-point
        // suffix.
        String first = "a\u2082\u2080\u2082\u2081b\u2082\u2080\u2082\u2081";
        assertEquals(first, ((TextView) row.findViewById(R.id.fontname_tv)).getText().toString());
        row.performClick();
        idle();
        assertEquals(first, clipboard());

        // A long press opens a popup with the share grid instead of copying.
        row.performLongClick();
        idle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        GridView targets = share.getContentView().findViewById(R.id.share_gv);
        // A null view is enough for performItemClick here; the grid's item handler acts on the
        // position.
        targets.performItemClick(null, 5, 5); // 更多选项: the system share sheet
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose text is the same row text.
        assertEquals(first, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // tab 2: text beautification
        pager.setCurrentItem(1);
        idle();
        type("好");
        RecyclerView rows2 = page(CoolTextFragment.class).findViewById(R.id.content_lv);
        // On the second tab, the row at position 1 wraps the typed character with one mark before
        // it and one mark after it.
        View row2 = rows2.findViewHolderForAdapterPosition(1).itemView;
        row2.performClick();
        idle();
        assertEquals("\u269d好\u1a10", clipboard());

        // tab 3: words in a word, written with the typed character
        pager.setCurrentItem(2);
        idle();
        type("爱");
        View tab3 = page(CoolZiZZiFragment.class);
        RecyclerView words = tab3.findViewById(R.id.zzz_rv);
        // The tap goes to the root_rl view inside the row, not to the row itself.
        words.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.root_rl).performClick(); // 赞
        idle();
        tab3.findViewById(R.id.zzz_copy_tv).performClick();
        String big = clipboard();
        assertEquals(((TextView) tab3.findViewById(R.id.zzz_result_tv)).getText().toString(), big);
        // Whitespace and the ideographic space U+3000 are stripped out, so only the drawing
        // characters are left to count.
        String chars = big.replaceAll("[\\s\u3000]", "");
        assertTrue(chars.matches("爱{55}")); // 赞 is drawn with 55 characters

        // back on tab 1 the field shows that tab's own text again
        pager.setCurrentItem(0);
        idle();
        // Each tab keeps its own text, so going back to the first tab restores "ab" in the field.
        assertEquals("ab", input.getText().toString());
    }

    @Test
    public void fancyTextFourthCopyOpensUnlockScreenInsteadOfCopying() {
        type("ab");
        RecyclerView rows = page(CoolFontFragment.class).findViewById(R.id.content_lv);
        // A fresh install copies the first three rows, and nothing is started after each copy.
        for (int i = 0; i < 3; i++) {
            tap(rows, i);
            assertEquals(rowText(rows, i), clipboard());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
        tap(rows, 3);
        // The fourth tap does not copy: the clipboard still holds row 2's text, and the unlock
        // screen is started instead.
        assertEquals(rowText(rows, 2), clipboard());
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fancyTextStackedEffectsWrapEachCharacterAndCopy() {
        type("ab");
        View tab1 = page(CoolFontFragment.class);
        RecyclerView rows = tab1.findViewById(R.id.content_lv);
        View panel = tab1.findViewById(R.id.diejia_rl);
        TextView preview = tab1.findViewById(R.id.diejia_tv);
        // The stacked-effect panel stays hidden until at least one badge is chosen.
        assertFalse(panel.isShown());

        badge(rows, 1, R.id.diejiaright_tv); // right side of row 2: \u033d\u0353
        badge(rows, 4, R.id.diejialeft_tv);  // left side of row 5: \u0489
        assertTrue(panel.isShown());
        // Left-side marks go before each character and right-side marks after it, so "ab" becomes
        // left + a + right, then left + b + right.
        assertEquals("\u0489a\u033d\u0353\u0489b\u033d\u0353", preview.getText().toString());
        tab1.findViewById(R.id.copy_diejiatv).performClick();
        idle();
        assertEquals(preview.getText().toString(), clipboard());

        badge(rows, 1, R.id.diejiaright_tv); // tapped again: taken off
        // Tapping a chosen badge again removes it, leaving only the left mark around each
        // character.
        assertEquals("\u0489a\u0489b", preview.getText().toString());
        badge(rows, 4, R.id.diejialeft_tv);
        // Once the last badge is removed, the panel hides again.
        assertFalse(panel.isShown());
    }

    @Test
    public void recreatedOnTheSecondTab_typedTextReachesTheShownFirstTab() {
        // Built directly rather than through AndroidHost, so that recreate can be used.
        ActivityController<CoolFontActivity> screen = Robolectric.buildActivity(CoolFontActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewPage)).setCurrentItem(1);
        idle();
        // recreate builds a new activity with new views, so input is looked up again below.
        activity = screen.recreate().get(); // as on a rotation
        idle();
        input = activity.findViewById(R.id.edit);
        ((ViewPager) activity.findViewById(R.id.viewPage)).setCurrentItem(0);
        idle();
        type("ab");
        RecyclerView rows = page(CoolFontFragment.class).findViewById(R.id.content_lv);
        // The typed text still reaches the first tab's rows after the screen was rebuilt while on
        // the second tab.
        assertEquals("a\u2082\u2080\u2082\u2081b\u2082\u2080\u2082\u2081", rowText(rows, 0));
    }

    private void tap(RecyclerView rows, int pos) {
        rows.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    private void badge(RecyclerView rows, int pos, int id) {
        rows.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
        idle();
    }

    private static String rowText(RecyclerView rows, int pos) {
        return ((TextView) rows.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.fontname_tv)).getText().toString();
    }

    /** The user types in the field, so it holds the window's focus (Robolectric tracks none itself). */
    private void type(String text) {
        shadowOf(activity).setCurrentFocus(input);
        input.setText(text);
        idle();
    }

    /**
     * Returns the view of the first attached fragment of the given class; the test fails if none
     * is attached.
     */
    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls + " not shown");
    }

    /**
     * Reads the first item of the primary clip; this works only once something has been copied.
     */
    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
