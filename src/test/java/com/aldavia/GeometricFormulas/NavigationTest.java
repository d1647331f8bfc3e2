/*
 * Drives the app through Robolectric from the package's launcher activity. Each click is checked
 * by the intent it recorded, and the test then builds that activity from the intent, since no real
 * navigation happens. Formula screens are judged by toolbar title and formula text, and
 * exit-dialog checks go through Home's back press and the latest dialog Robolectric saw.
 */
package com.aldavia.GeometricFormulas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start, the two menus and their formula screens, Exit, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    static Activity start() throws Exception {
        // The launch intent is resolved from the manifest, so the tests never name the launcher
        // class; the type check in the first test pins it to HomeActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.aldavia.GeometricFormulas");
        // setup() takes the activity through create, start and resume, so its views are attached
        // and visible before the test reads them.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup().get();
    }

    /** Clicks the view and starts the activity it asked for, which must be the expected one. */
    static <T extends Activity> T click(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each click is
        // matched with the activity it started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startOpensHomeWithItsButtons() throws Exception {
        Activity home = start();
        assertTrue(home instanceof HomeActivity);
        assertEquals("Area formulas", text(home.findViewById(R.id.btn_area_formulas)));
        assertEquals("Volume formulas", text(home.findViewById(R.id.btn_volume_formulas)));
        assertEquals("Exit", text(home.findViewById(R.id.btn_exit)));
    }

    @Test
    public void areaFormulasThenCircleShowsTheCirclesArea() throws Exception {
        AreaMenuActivity menu = click(start(), R.id.btn_area_formulas, AreaMenuActivity.class);
        // AreaFormulaActivity itself serves every area screen; the shape is chosen by the title
        // extra the menu puts in the intent.
        AreaFormulaActivity circle = click(menu, R.id.btn_circle, AreaFormulaActivity.class);
        assertEquals("Circle", ((Toolbar) circle.findViewById(R.id.toolbar)).getTitle());
        assertEquals("A = π × r²", text(circle.findViewById(R.id.tv_formula)));
    }

    @Test
    public void volumeFormulasThenSphereShowsTheSpheresVolume() throws Exception {
        VolumeMenuActivity menu = click(start(), R.id.btn_volume_formulas, VolumeMenuActivity.class);
        VolumeFormulaActivity sphere = click(menu, R.id.btn_sphere, VolumeFormulaActivity.class);
        assertEquals("Sphere", ((Toolbar) sphere.findViewById(R.id.toolbar)).getTitle());
        assertEquals("V = ⁴⁄₃ × π × r³", text(sphere.findViewById(R.id.tv_formula)));
    }

    @Test
    public void exitFinishesHomeAndTheBackArrowFinishesAMenu() throws Exception {
        Activity home = start();
        AreaMenuActivity menu = click(home, R.id.btn_area_formulas, AreaMenuActivity.class);
        Toolbar toolbar = (Toolbar) menu.findViewById(R.id.toolbar);
        // The back arrow has no id, so it is found as the toolbar's ImageButton child and clicked;
        // that click must finish the menu.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(menu.isFinishing());
        home.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    /** Back on Home, then a tap on an exit dialog's button, which must close it. */
    static void backThen(Activity home, int button) {
        home.onBackPressed();
        // The exit dialog is taken to be the most recent dialog shown, so the back press must show
        // it right away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backThenYesFinishesHomeAndPostsTheNotification() throws Exception {
        Activity home = start();
        backThen(home, R.id.btn_yes);
        assertTrue(home.isFinishing());
        // The notification is looked up by id 1 and must open Home when tapped.
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("Try now!", shadowOf(notification).getContentText());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backThenNoCloses_thenRateOpensTheStorePage() throws Exception {
        Activity home = start();
        backThen(home, R.id.btn_no);
        // No only closes the dialog and Home keeps running, so the next back press can open the
        // dialog again.
        assertFalse(home.isFinishing());
        backThen(home, R.id.btn_rate);
        assertEquals("market://details?id=com.aldavia.GeometricFormulas",
                shadowOf(home).getNextStartedActivity().getDataString());
        // From here an intent with no matching activity makes startActivity throw
        // ActivityNotFoundException, so the second Rate checks that the dialog still closes when
        // no store app is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        backThen(home, R.id.btn_rate);
    }
}
