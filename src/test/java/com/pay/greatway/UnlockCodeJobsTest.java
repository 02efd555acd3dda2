/*
 * Ends the trial of a fresh install and then submits a wrong code on the unlock screen. The test
 * checks that the error toast shows, that the screen stays open, and that the preference value,
 * the marker file, the pay check and the VIP check all still show the app as locked.
 */
package com.pay.greatway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.FreshInstall;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The unlock-code screen, started by Android from the manifest: a wrong code leaves the app locked (no test makes a valid code). */
@RunWith(RobolectricTestRunner.class)
public class UnlockCodeJobsTest {

    @Test
    public void wrongUnlockCodeAfterTrialStaysLocked() throws Exception {
        // Clears any install state a previous test left, so the trial starts anew.
        FreshInstall.reset();
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        // Six saved pictures, followed by ending the trial, put the app into the locked state
        // after the trial.
        FreshInstall.savePictures(main, 6);
        FreshInstall.endTrial(main);

        PayGreatWayActivity pay = AndroidHost.start(PayGreatWayActivity.class, null);
        ((EditText) pay.findViewById(R.id.secret_et)).setText("not-a-code");
        pay.findViewById(R.id.submit_btn).performClick();
        assertEquals("解锁码不正确，请确认后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Nothing was recorded as paid: the stored flag keeps its default of 0 and no payedTxt
        // file was written.
        assertEquals(0, PreferenceUtil.getInstance(pay).getInt("isHavePay", 0));
        assertFalse(FileUtils.isFileExit(pay, "payedTxt"));
        // The pay check still answers 3 and VIP stays locked.
        assertEquals(3, ToolUtils.isPayed(pay, true));
        assertFalse(ToolUtils.isUnlockVip(pay));
    }
}
