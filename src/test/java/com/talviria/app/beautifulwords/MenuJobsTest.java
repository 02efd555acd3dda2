/*
 * Drives the slide menu's share, help and settings rows and checks what each one starts or stores.
 * Every test begins from FreshInstall.reset, which clears the static PreferenceUtil, ShareUtils
 * and toast holders and mounts shared storage, so nothing carries over from an earlier test.
 * menuRow opens the menu, checks a row's label, taps it and returns the intent Robolectric
 * recorded, which tests then pass to AndroidHost.start. Trial-end cases first bring up
 * SlideMainActivity so that endTrial has a Context, then date the first use seven days back.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 20-22 from the slide menu: share the app, help, settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Runs before every test; without it the static preference and share singletons would keep the
     * previous test's context and values.
     */
    @Before
    public void newInstall() {
        FreshInstall.reset();
    }

    @Test
    public void shareAppFromSlideMenu() {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        // Row 6 must read menu_share; the recorded intent is a chooser, and the actual send intent
        // is wrapped inside it.
        Intent chooser = menuRow(main, 6, R.string.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped ACTION_SEND intent is kept under EXTRA_INTENT, where Intent.createChooser
        // puts it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_summary), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpFromSlideMenuInTrial() {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        Intent open = menuRow(main, 2, R.string.menu_help);
        HelpActivity help = AndroidHost.start(HelpActivity.class, open);
        // On a fresh install the trial has not run out, so neither the paid help text nor the pay
        // button is shown.
        assertFalse(help.findViewById(R.id.payed_help_tv).isShown());
        assertFalse(help.findViewById(R.id.pay_btn).isShown());
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpAfterTrialOffersUnlock() {
        // endTrial uses the main activity only as a Context: it writes firstTimeStamp and the
        // firstTimeTxt marker as now minus 7 * 86400000 ms, and HelpActivity is then opened with
        // no intent.
        FreshInstall.endTrial(AndroidHost.start(SlideMainActivity.class, null));
        HelpActivity help = AndroidHost.start(HelpActivity.class, null);
        assertFalse(help.findViewById(R.id.payed_help_tv).isShown());
        // After the trial the pay button is shown, and tapping it must start NewUnlockActivity.
        help.findViewById(R.id.pay_btn).performClick();
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsEachRowStoresItsPreference() {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        Intent open = menuRow(main, 7, R.string.menu_settings);
        SettingActivity set = AndroidHost.start(SettingActivity.class, open);
        assertFalse(set.findViewById(R.id.removead_rl).isShown()); // new install: nothing to unlock yet

        // Four rows are answered with shipei_btn and one with zhijie_btn; the results are checked
        // below through four preference keys and five row labels.
        answer(set, R.id.age_rl, R.id.shipei_btn);
        answer(set, R.id.shipingitem_rl, R.id.zhijie_btn);
        answer(set, R.id.crop_rl, R.id.shipei_btn);
        answer(set, R.id.better_app_rl, R.id.shipei_btn);
        answer(set, R.id.record_rl, R.id.shipei_btn);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails its assertion.
        PreferenceUtil prefs = PreferenceUtil.getInstance(set);
        assertTrue(prefs.getBoolean("isImgUpdate", false));
        assertFalse(prefs.getBoolean("isShiPinSet", true));
        assertTrue(prefs.getBoolean("isNewSave", false));
        assertTrue(prefs.getBoolean("joinBetterApp", false));
        // The order follows the ids in labels(); the fourth label comes from a string resource and
        // the others are literals.
        String[] labels = {"开启", "复制", "开启", set.getString(R.string.joinbetter), "开启"};
        assertEquals(String.join(",", labels), labels(set));

        // Both rows open AboutActivity; getNextStartedActivity removes the intent it returns, so
        // the second check sees only the feedback row's intent.
        set.findViewById(R.id.login_rl).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.feedback_rl).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // opened again, each row shows what was stored
        SettingActivity again = AndroidHost.start(SettingActivity.class, null);
        // A new SettingActivity opened with no intent must read the stored preferences back and
        // show the same five labels.
        assertEquals(String.join(",", labels), labels(again));
    }

    @Test
    public void settingsAfterTrialShowsUnlockRowForVip() throws Exception {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        // Six pictures are saved before the trial ends; with these the unlock row must show and
        // carry the unlocktext label.
        FreshInstall.savePictures(main, 6);
        FreshInstall.endTrial(main);
        SettingActivity set = AndroidHost.start(SettingActivity.class, null);
        assertTrue(set.findViewById(R.id.removead_rl).isShown());
        assertEquals(set.getString(R.string.unlocktext), ((TextView) set.findViewById(R.id.unlock_noad_tv)).getText().toString());
        set.findViewById(R.id.removead_rl).performClick();
        Intent unlock = shadowOf(set).getNextStartedActivity();
        assertEquals(NewUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // The default of true means a missing isJustAD extra also fails this check.
        assertFalse(unlock.getBooleanExtra("isJustAD", true));
    }

    /** Taps a slide-menu row (checking its words) and returns what it started. */
    private static Intent menuRow(SlideMainActivity main, int pos, int text) {
        // After the menu opens, idle() runs the work posted to the main looper before the list is
        // read.
        main.getSlideMenu().open(false, false);
        idle();
        ListView list = main.findViewById(R.id.menuList_lv);
        // The row view is built straight from the adapter at pos so that its label can be checked;
        // performItemClick then passes pos as both the position and the id.
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals(main.getString(text), ((TextView) row.findViewById(R.id.menu_text_tv)).getText().toString());
        list.performItemClick(row, pos, pos);
        idle();
        // This is null when the tap started nothing, and the caller's next use of it then fails.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a settings row, then a button of the dialog it opens. */
    private static void answer(Activity set, int row, int button) {
        set.findViewById(row).performClick();
        idle();
        set.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialog's closing animation
        // After the dialog is dismissed the button may be gone from the view tree, so a null
        // lookup counts as closed, as a hidden button does.
        assertTrue(set.findViewById(button) == null || !set.findViewById(button).isShown());
    }

    private static String labels(Activity set) {
        // This order must match the expected labels array in settingsEachRowStoresItsPreference.
        int[] ids = {R.id.age_tv, R.id.shipingitem_tv, R.id.crop_tv, R.id.betterapp_tv, R.id.record_tv};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A comma goes before every label except the first, so three labels x, y, z give
            // "x,y,z".
            sb.append(sb.length() > 0 ? "," : "").append(((TextView) set.findViewById(id)).getText());
        }
        return sb.toString();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
