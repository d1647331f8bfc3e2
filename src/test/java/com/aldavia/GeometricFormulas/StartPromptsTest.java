/*
 * Tests the launch counting of AppRatingUtil, both through real Home starts and through direct
 * app_launched calls on one Home, and the more-apps dialog Home shows after a background fetch.
 * Dialog checks rely on ShadowDialog's record of shown dialogs, which is cleared between launches.
 * Waits combine real sleeps with advancing the main looper, because those results arrive after the
 * start returns.
 */
package com.aldavia.GeometricFormulas;

import static com.aldavia.GeometricFormulas.NavigationTest.start;
import static com.aldavia.GeometricFormulas.NavigationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;

import com.aldavia.GeometricFormulas.Share.AppRatingUtil;
import com.aldavia.GeometricFormulas.Share.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** At each start Home may ask for a rating, and shows the next app of the more-apps stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest {

    private static final int COUNT = AppRatingUtil.LAUNCHES_UNTIL_PROMPT;

    private Activity home;

    /** The rate prompt shown since the last reset, or null; Home's "Loading......" is an AlertDialog too. */
    private static AlertDialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it is excluded to keep the loading
            // dialog from passing as the prompt.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** One more launch, as Home counts it: the rate prompt that it showed, or null. */
    private AlertDialog launch() {
        ShadowDialog.reset();
        AppRatingUtil.app_launched(home);
        return prompt();
    }

    /** AlertDialog hands the tap on through the main looper. */
    private static void answer(AlertDialog prompt, int which) {
        prompt.getButton(which).performClick();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs any tasks posted for that time,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts Home and waits until its fetch from the stand-in has shown the more-apps dialog. */
    private Dialog startAndWait() throws Exception {
        home = start();
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            idle();
            // Only the more-apps layout has tv_app_name, which tells it apart from the loading
            // dialog.
            if (ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_name) != null) {
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no more-apps dialog; is the stand-in up?");
    }

    @Test
    public void homeAsksForARatingAtTheSetLaunchCountAndRateOpensTheStorePage() throws Exception {
        for (int i = 1; i < COUNT; i++, ShadowDialog.reset()) {
            start();
            assertNull(prompt());
        }
        home = start();
        answer(prompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.aldavia.GeometricFormulas",
                shadowOf(home).getNextStartedActivity().getDataString());
        // The count is still at the limit, so clearing only the flag makes the very next launch
        // prompt again.
        SharedPrefs.save(home, SharedPrefs.DONT_SHOW_AGAIN, 0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With missing activities now failing to start, Rate must still handle the click without
        // an exception reaching the test.
        answer(launch(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void laterWaitsTheCountAgainAndNoThanksStopsForGood() throws Exception {
        home = start();
        // The start above was launch 1, so this covers launches 2 to COUNT−1, and the next call is
        // launch COUNT.
        for (int i = 2; i < COUNT; i++) {
            assertNull(launch());
        }
        answer(launch(), DialogInterface.BUTTON_NEUTRAL);
        // Later set the count to 0, so launches 1 to COUNT−1 pass quietly again before the next
        // prompt.
        for (int i = 1; i < COUNT; i++) {
            assertNull(launch());
        }
        answer(launch(), DialogInterface.BUTTON_NEGATIVE);
        // No thanks set the flag, so even a full COUNT of further launches shows nothing.
        for (int i = 0; i < COUNT; i++) {
            assertNull(launch());
        }
    }

    @Test
    public void eachStartShowsTheNextListedAppWithItsIcon() throws Exception {
        Dialog dialog = startAndWait();
        assertEquals("Unit Converter", text(dialog.findViewById(R.id.tv_app_name)));
        ImageView icon = dialog.findViewById(R.id.iv_ads);
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++, Thread.sleep(100)) {
            idle();
        }
        assertNotNull(icon.getDrawable());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // The second start shows the next listed app, so the stored index advanced after the first
        // start.
        assertEquals("Fraction Calculator", text(startAndWait().findViewById(R.id.tv_app_name)));
    }

    @Test
    public void afterTheLastAppItComesBackToTheFirstAndItsIconOpensItsLink() throws Exception {
        // Stores index 3 through a first start; the next start is then expected to wrap round to
        // the first listed app.
        SharedPrefs.save(start(), SharedPrefs.MORE_APP_INDEX, 3);
        Dialog dialog = startAndWait();
        assertEquals("Unit Converter", text(dialog.findViewById(R.id.tv_app_name)));
        dialog.findViewById(R.id.iv_ads).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://appmaker.example/apps/unit-converter",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
