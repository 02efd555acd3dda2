/*
 * Checks the main screen's prompt dialogs under Robolectric: the VIP reminder, the rating prompt,
 * and the exit dialog that branches to feedback or to the store. Each test starts from
 * FreshInstall.reset(), saves pictures with FreshInstall.savePictures when a prompt depends on
 * them, starts SlideMainActivity through AndroidHost, and moves the paused main looper forward
 * with wait() so that delayed prompts appear. dialog() finds the prompt by its one_btn and climbs
 * to the root, and text() reads a label inside it. Started intents and toasts are read back from
 * Robolectric shadows, and PreferenceUtil flags are checked after each choice.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Prompts on the main screen: VIP reminder, rating prompt, exit dialog with feedback. */
@RunWith(RobolectricTestRunner.class)
public class PromptJobsTest {

    /**
     * Runs before every test, so preferences and saved pictures left by an earlier test cannot
     * decide whether a prompt shows.
     */
    @Before
    public void newInstall() {
        FreshInstall.reset();
    }

    @Test
    public void vipReminderOpensUnlockScreen() throws Exception {
        // With six saved pictures and only 10 ms of looper time, the VIP reminder is the prompt
        // that comes up, and its third button starts NewUnlockActivity.
        FreshInstall.savePictures(RuntimeEnvironment.getApplication(), 6);
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        wait(10);
        View dialog = dialog(main);
        assertEquals(main.getString(R.string.goviptext), text(dialog, R.id.text_tv));
        assertEquals(main.getString(R.string.updatevip), text(dialog, R.id.three_btn));
        dialog.findViewById(R.id.three_btn).performClick();
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingPromptOpensStoreAtMostOncePerDay() throws Exception {
        // One saved picture and 3000 ms of looper time bring up the rating prompt instead. Its
        // first button opens the store details page for this package and sets isGood.
        FreshInstall.savePictures(RuntimeEnvironment.getApplication(), 1);
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        wait(3000);
        View dialog = dialog(main);
        assertEquals(main.getString(R.string.goodtitle), text(dialog, R.id.title_tv));
        dialog.findViewById(R.id.one_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(PreferenceUtil.getInstance(main).getBoolean("isGood", false));

        // not rated, asked today already: the next start stays quiet
        PreferenceUtil.getInstance(main).putBoolean("isGood", false);
        // isGood was set back to false just above, so the quiet second start shows that the daily
        // limit is kept apart from the rated flag.
        SlideMainActivity again = AndroidHost.start(SlideMainActivity.class, null);
        wait(3000);
        assertNull(again.findViewById(R.id.one_btn));
    }

    @Test
    public void promptsWaitForSavedPictures() {
        // No pictures are saved here, so even a full minute of simulated time brings up no prompt.
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        wait(60000);
        assertNull(main.findViewById(R.id.one_btn));
    }

    @Test
    public void exitDialogLeadsToFeedback() {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        // On a fresh install the back press opens the exit dialog asking for a rating instead of
        // closing the screen.
        main.onBackPressed();
        View dialog = dialog(main);
        assertEquals(main.getString(R.string.pleasegood), text(dialog, R.id.text_tv));
        dialog.findViewById(R.id.one_btn).performClick(); // 去评价: asks which way
        // The same dialog root relabels its first two buttons and hides the third, so `dialog`
        // stays valid without another lookup.
        assertEquals(main.getString(R.string.tucao), text(dialog, R.id.one_btn));
        assertEquals(main.getString(R.string.fivestar), text(dialog, R.id.two_btn));
        assertFalse(dialog.findViewById(R.id.three_btn).isShown());
        dialog.findViewById(R.id.one_btn).performClick(); // 我要吐槽
        // The feedback choice starts FeedbackActivity and records isExitGood, checked below.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(PreferenceUtil.getInstance(main).getBoolean("isExitGood", false));

        // The captured intent is reused so FeedbackActivity gets exactly what the exit dialog
        // sent.
        FeedbackActivity feedback = AndroidHost.start(FeedbackActivity.class, open);
        // Sending with an empty field only shows the feedback_empty toast and starts nothing.
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("  字体再多一些  ");
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        // The started intent carries the actual ACTION_SEND intent in EXTRA_INTENT, and the typed
        // text arrives there trimmed of its surrounding spaces.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("字体再多一些", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitDialogAfterFiveStarsOnlyConfirms() {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        main.onBackPressed();
        View dialog = dialog(main);
        // The first click switches the dialog to the two-way choice, as in the previous test.
        dialog.findViewById(R.id.one_btn).performClick();
        dialog.findViewById(R.id.two_btn).performClick(); // 五星好评
        // The five-star choice opens the same store details page as the rating prompt.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        wait(1000); // the dialog's closing animation

        // After five stars, a second back press shows only a plain exit confirmation: OK first,
        // the second button hidden, cancel third.
        main.onBackPressed();
        dialog = dialog(main);
        assertEquals(main.getString(R.string.sureexit), text(dialog, R.id.text_tv));
        assertEquals(main.getString(R.string.ok), text(dialog, R.id.one_btn));
        assertFalse(dialog.findViewById(R.id.two_btn).isShown());
        assertEquals(main.getString(R.string.cancel), text(dialog, R.id.three_btn));
    }

    /** The prompt dialog on screen (its root holds the text and the three buttons). */
    private static View dialog(Activity activity) {
        View one = activity.findViewById(R.id.one_btn);
        // A missing or hidden one_btn means no prompt is up, so the helper fails here instead of
        // returning an unrelated view.
        assertTrue(one != null && one.isShown());
        // Going two levels up assumes the buttons sit in a container directly under the dialog
        // root. A change to the prompt layout would need this depth changed.
        return (View) one.getParent().getParent();
    }

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void wait(int ms) {
        // Robolectric's paused main looper runs only the tasks due within ms of simulated time, so
        // postDelayed prompts show only after enough waiting, and nothing sleeps in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
