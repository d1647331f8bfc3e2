/*
 * Counts app launches in SharedPrefs and, once the count reaches LAUNCHES_UNTIL_PROMPT, shows a
 * rating dialog on every call until a button stops it. Later sets the count back to zero, so a
 * full count must pass again. Rate and No thanks set the dont-show flag, after which each call
 * returns at once, and Rate also opens this package's store page.
 */
package com.aldavia.GeometricFormulas.Share;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.aldavia.GeometricFormulas.R;

public class AppRatingUtil {

    public static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(final Context context) {
        if (SharedPrefs.getInt(context, SharedPrefs.DONT_SHOW_AGAIN) == 1) {
            return;
        }
        // A missing key reads as 0, so the first call stores 1; with the limit at 5, the fifth
        // call is the first to prompt.
        int launchCount = SharedPrefs.getInt(context, SharedPrefs.LAUNCH_COUNT) + 1;
        SharedPrefs.save(context, SharedPrefs.LAUNCH_COUNT, launchCount);
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    SharedPrefs.save(context, SharedPrefs.LAUNCH_COUNT, 0);
                    return;
                }
                SharedPrefs.save(context, SharedPrefs.DONT_SHOW_AGAIN, 1);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // The flag was saved before this, so the prompt stays off even when no app
                        // handles the market: link and the exception is dropped.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, listener)
                .setNeutralButton(R.string.later, listener)
                .setNegativeButton(R.string.no_thanks, listener)
                .show();
    }
}
