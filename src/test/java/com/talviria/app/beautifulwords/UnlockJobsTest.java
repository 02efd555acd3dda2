/*
 * Checks ToolUtils' trial and unlock rules and the buy flow of NewUnlockActivity. Each test starts
 * from FreshInstall.reset(), then sets up state with saved pictures and FreshInstall.endTrial.
 * Results are read from ToolUtils: isPayed(app, true) gives 8 during the trial and 3 after it,
 * next to isUnlockVip, isCanSave and isShowAD. The trial start is kept both in the firstTimeStamp
 * preference and in a firstTimeTxt marker file read through FileUtils.readSDcard, and the last
 * test shows the older of the two decides.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The unlock screen, and util/ToolUtils' trial and unlock rules. */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobsTest {
    /**
     * Application context, reassigned before every test.
     */
    private Context app;

    @Before
    public void newInstall() {
        FreshInstall.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void unlockScreenBuyingLeavesAppLocked() throws Exception {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        FreshInstall.savePictures(main, 6);
        FreshInstall.endTrial(main);
        // Once the trial has ended the gate answers false and starts the unlock screen, whose
        // intent is read next.
        assertFalse(ToolUtils.isUnlockVipToActivity(main)); // a VIP gate opens the unlock screen
        Intent open = shadowOf(main).getNextStartedActivity();

        // The captured intent is reused so the unlock screen gets the same extras the gate sent.
        NewUnlockActivity unlock = AndroidHost.start(NewUnlockActivity.class, open);
        assertEquals(unlock.getString(R.string.unlock_vip_title), ((TextView) unlock.findViewById(R.id.title_tv)).getText().toString());
        // In this environment buying fails with the toast below, the screen stays open, and
        // isHavePay and the VIP state stay unset.
        unlock.findViewById(R.id.unlock_buy_btn).performClick();
        assertEquals("支付服务不可用，购买未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        assertFalse(ToolUtils.isUnlockVip(unlock));
        assertEquals(0, PreferenceUtil.getInstance(unlock).getInt("isHavePay", 0));
    }

    @Test
    public void newInstallIsInTrialAndRecordsItsStart() throws Exception {
        // Starting the main screen records the trial start that is checked below.
        AndroidHost.start(SlideMainActivity.class, null);
        FreshInstall.savePictures(app, 6);
        assertEquals(8, ToolUtils.isPayed(app, true));
        assertTrue(ToolUtils.isUnlockVip(app));
        assertTrue(ToolUtils.isCanSave(app));
        long start = PreferenceUtil.getInstance(app).getLong("firstTimeStamp", 0);
        // Allows a minute between the recorded start and now, since the exact moment is not known.
        assertTrue(System.currentTimeMillis() - start < 60000);
        // The marker file holds the start as decimal text, within a minute of the preference
        // value.
        assertTrue(Math.abs(Long.parseLong(FileUtils.readSDcard(app, "firstTimeTxt")) - start) < 60000);
    }

    @Test
    public void afterTrialDaysAppIsLocked() throws Exception {
        AndroidHost.start(SlideMainActivity.class, null);
        FreshInstall.savePictures(app, 6);
        FreshInstall.endTrial(app);
        // 3 instead of the trial's 8 marks the ended trial, with VIP, saving and ads switched to
        // match.
        assertEquals(3, ToolUtils.isPayed(app, true));
        assertFalse(ToolUtils.isUnlockVip(app));
        assertFalse(ToolUtils.isCanSave(app));
        assertTrue(ToolUtils.isShowAD(app));
    }

    @Test
    public void trialStartKeptByMarkerFileWhenPreferencesAreLost() throws Exception {
        // No activity is started here, so the trial state comes only from the FreshInstall
        // helpers.
        FreshInstall.savePictures(app, 6);
        FreshInstall.endTrial(app);
        PreferenceUtil.getInstance(app).putLong("firstTimeStamp", 0); // app data cleared, marker file left
        // The preference value is gone, yet the ended trial is still found from the marker file.
        assertEquals(3, ToolUtils.isPayed(app, true));
        assertFalse(ToolUtils.isUnlockVip(app));

        PreferenceUtil.getInstance(app).putLong("firstTimeStamp", System.currentTimeMillis()); // a later start written back
        assertEquals(3, ToolUtils.isPayed(app, true)); // the older marker wins
    }
}
