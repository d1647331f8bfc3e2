/*
 * Serves as the start screen: two buttons open the area and volume menus, and a third closes it.
 * On creation it also calls AppRatingUtil.app_launched and fetches a JSON list of promoted apps
 * from Urls.URL_MORE_APP. It shows one of those apps per launch in a full-screen dialog, picked by
 * an index kept in SharedPrefs that advances each time. The back key is replaced by an exit dialog
 * offering to rate the app in the store, stay, or leave; leaving finishes the activity and posts a
 * notification that reopens HomeActivity.
 */
package com.aldavia.GeometricFormulas;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.aldavia.GeometricFormulas.Share.AppRatingUtil;
import com.aldavia.GeometricFormulas.Share.SharedPrefs;
import com.aldavia.GeometricFormulas.Share.Urls;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = HomeActivity.class.getSimpleName();

    private Button btn_area_formulas, btn_volume_formulas, btn_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        initViewAction();
        AppRatingUtil.app_launched(this);
        // The request is asynchronous, so onCreate returns before any promo dialog can appear.
        moreAppRequest();

    }

    private void initView() {
        btn_area_formulas = (Button) findViewById(R.id.btn_area_formulas);
        btn_volume_formulas = (Button) findViewById(R.id.btn_volume_formulas);
        btn_exit = (Button) findViewById(R.id.btn_exit);
    }

    private void initViewAction() {
        btn_exit.setOnClickListener(this);
        btn_volume_formulas.setOnClickListener(this);
        btn_area_formulas.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_area_formulas) {
            Intent areaMenuIntent = new Intent(this, AreaMenuActivity.class);
            startActivity(areaMenuIntent);
        } else if (view == btn_volume_formulas) {
            Intent volumeMenuIntent = new Intent(this, VolumeMenuActivity.class);
            startActivity(volumeMenuIntent);
        } else if (view == btn_exit) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_exit);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The back key dismisses the dialog, but a tap outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Button btn_rate, btn_no, btn_yes;

            btn_rate = dialog.findViewById(R.id.btn_rate);
            btn_no = dialog.findViewById(R.id.btn_no);
            btn_yes = dialog.findViewById(R.id.btn_yes);
            btn_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the store listing for this package through the market: scheme; when no
                    // app handles that scheme the exception is swallowed and only the dialog
                    // closes.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish() only asks the system to close the activity, so localNotification
                    // still runs with a usable context afterwards.
                    dialog.cancel();
                    finish();
                    localNotification();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a notification whose tap relaunches HomeActivity. The fixed id 1 means a later call
     * replaces the earlier notification instead of adding a second one, and FLAG_UPDATE_CURRENT
     * updates the pending intent for request code 0 rather than creating another. Any exception is
     * printed and ignored.
     */
    private void localNotification() {
        try {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.appicon);
            Intent intent = new Intent(this, HomeActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder b = new NotificationCompat.Builder(this);
            // setDefaults is called twice and the later value replaces the earlier, so only sound
            // and lights apply; auto-cancel removes the notification once it is tapped.
            b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                    .setLargeIcon(bm).setSmallIcon(R.mipmap.appicon).setTicker(getResources().getString(R.string.app_name))
                    .setContentTitle(getResources().getString(R.string.app_name)).setContentText("Try now!")
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentIntent(pIntent);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, b.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onStart shows a progress dialog and onFinish dismisses it after either success or failure,
     * so the spinner covers only the request itself.
     */
    private void moreAppRequest() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading......");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.URL_MORE_APP, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // Expects an object with an "Applications" array; if that key is missing or
                    // not an array, getJSONArray throws, the catch below prints it, and no promo
                    // dialog appears.
                    if (response != null) {
                        if (response.length() != 0) {
                            JSONArray arr_app = response.getJSONArray("Applications");
                            if (arr_app.length() > 0) {
                                // Rotate through the listed apps, one per launch
                                int index = SharedPrefs.getInt(HomeActivity.this, SharedPrefs.MORE_APP_INDEX);
                                // Wraps a stored index that has run past the end. With three apps,
                                // stored 1 shows entry 1 and saves 2; stored 3 resets to 0, shows
                                // entry 0 and saves 1. This also covers a list that has shrunk
                                // since the last launch.
                                if (index > (arr_app.length() - 1))
                                    index = 0;
                                JSONObject row = arr_app.getJSONObject(index);
                                // The incremented value is saved before the dialog is built, so
                                // the rotation still advances if a later getString throws.
                                SharedPrefs.save(HomeActivity.this, SharedPrefs.MORE_APP_INDEX, ++index);
                                final String link = row.getString("link");

                                // This local dialog hides the outer progress dialog, so the close
                                // and image listeners below cancel the promo dialog, not the
                                // spinner.
                                final Dialog dialog = new Dialog(HomeActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dlg_moreapp);
                                // Fills the screen in both directions, unlike the exit dialog,
                                // which wraps its height.
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                ImageView iv_ads, iv_close;
                                TextView tv_app_name;
                                iv_ads = dialog.findViewById(R.id.iv_ads);
                                iv_close = dialog.findViewById(R.id.iv_close);
                                tv_app_name = dialog.findViewById(R.id.tv_app_name);
                                tv_app_name.setText(row.getString("name"));
                                iv_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });
                                // Tapping the image opens the entry's "link" with any app that
                                // handles ACTION_VIEW; if none does, the exception is swallowed
                                // and only the dialog closes.
                                iv_ads.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            dialog.cancel();
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        } catch (ActivityNotFoundException anfe) {
                                        }
                                    }
                                });
                                // The "icon" URL is loaded after the dialog is already showing, so
                                // the image can stay blank until the download ends.
                                Picasso.with(HomeActivity.this)
                                        .load(row.getString("icon"))
                                        .into(iv_ads);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }


        });
    }


}
