/*
 * Checks the app's first two screens under Robolectric. The first two tests drive SplashActivity's
 * privacy dialog, finding views through its decor view and reading the started intents from its
 * shadow. The third starts SlideMainActivity directly and walks through its six tabs and its slide
 * menu. After each click it idles the main looper so that queued work runs before any state is
 * checked.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.aretha.slidemenu.SlideMenu;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.SEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: privacy dialog, then the main screen with its canvas, six tabs and slide menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void privacyDialogRefusesAgreeUntilTickedThenOpensMainScreen() {
        SplashActivity splash = AndroidHost.start(SplashActivity.class, null);
        View root = splash.getWindow().getDecorView();
        // Agree is pressed while the box is unticked: nothing is started and the checkbox stays on
        // screen.
        root.findViewById(R.id.shipei_btn).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(root.findViewById(R.id.check_cb).isShown());

        ((CheckBox) root.findViewById(R.id.check_cb)).setChecked(true);
        root.findViewById(R.id.shipei_btn).performClick();
        // Runs the work posted by the agree click, so the start of the main screen has happened
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SlideMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Agreement is remembered under the preference key "provacyed", as spelled.
        assertTrue(PreferenceUtil.getInstance(splash).getBoolean("provacyed", false));
    }

    @Test
    public void privacyLinksOpenUserAgreementAndPrivacyPolicy() {
        SplashActivity splash = AndroidHost.start(SplashActivity.class, null);
        View root = splash.getWindow().getDecorView();
        root.findViewById(R.id.tv_xieyi).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so the two reads match
        // the two clicks in order.
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        root.findViewById(R.id.tv_yinsi).performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShowPravicyActivity.class.getName(), agreement.getComponent().getClassName());
        // Both links open ShowPravicyActivity, and only the userPravicy extra (true for the
        // agreement, false or absent for the policy) tells them apart.
        assertTrue(agreement.getBooleanExtra("userPravicy", false));
        assertEquals(ShowPravicyActivity.class.getName(), policy.getComponent().getClassName());
        assertFalse(policy.getBooleanExtra("userPravicy", false));
    }

    @Test
    public void mainScreenShowsCanvasSixTabsAndSlideMenu() {
        SlideMainActivity main = AndroidHost.start(SlideMainActivity.class, null);
        assertTrue(((SEditText) main.findViewById(R.id.customtext_et)).isShown());

        ViewPager pager = main.findViewById(R.id.pager);
        // The indicator's first child holds one text view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        String[] titles = {"字体", "效果", "属性", "边框", "背景", "饰品"};
        assertEquals(titles.length, tabs.getChildCount());
        // Going from last to first means every click except the final one moves the pager away
        // from the page it is on, so a wrong tab handler cannot pass by luck.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The selected page has a view actually attached to the pager.
            assertTrue(pager.getChildCount() > 0 && pager.getChildAt(0).getParent() == pager);
        }

        SlideMenu menu = main.getSlideMenu();
        main.findViewById(R.id.left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isOpen());
        // Eight menu rows are expected in the open slide menu.
        assertEquals(8, ((ListView) main.findViewById(R.id.menuList_lv)).getAdapter().getCount());
    }
}
