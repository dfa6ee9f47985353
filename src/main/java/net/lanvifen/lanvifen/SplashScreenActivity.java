/*
 * Shows a splash screen, then picks the next screen from connectivity and a settings record
 * fetched from the server. onCreate seeds version keys on first run, then either shows the default
 * splash for two seconds before the no-internet screen, or calls actionBaseSite. actionBaseSite
 * parses the reply with Gson, copies the first record into Configuration, draws its splash colour
 * and image, starts SendDataToServer and its repeat loop through reload, and after two seconds
 * compares the stored version pairs to choose between the dashboard and the new-version screen.
 * Configuration is the state these steps share.
 */
package net.lanvifen.lanvifen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class SplashScreenActivity extends Activity {
    /**
     * Delay in milliseconds before leaving the splash: 2000 ms is two seconds, used on both the
     * offline and online paths.
     */
    private int _splashTime = 2000;
    /**
     * Repeat interval for reload in milliseconds: 10800000 / 1000 / 3600 gives three hours.
     */
    int time = 10800000;
    /**
     * Items parsed from the server reply; only the first element is read.
     */
    ArrayList<BaseSiteClass.Items> mListOfReciveBase;
    ImageView mSplashImageView;
    FrameLayout mSplashBackground;
    Gson mGson;
    GetDataJson mGetData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.besmellah);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs once: while FRIST is true, seed the stored old version values (OBSOLOTE_OLD "3",
        // CURRENT_OLD "1") that the launch check compares against, then clear the flag so later
        // starts keep whatever is stored.
        if (Configuration.getInstance().getBoolean(this, Configuration.SharedPrefsTypes.FRIST)) {
            Configuration.getInstance().setString(getApplicationContext(), Configuration.SharedPrefsTypes.NOTIF_VR, "1");
            Configuration.getInstance().setString(getApplicationContext(), Configuration.SharedPrefsTypes.OBSOLOTE_OLD, "3");
            Configuration.getInstance().setString(getApplicationContext(), Configuration.SharedPrefsTypes.CURRENT_OLD, "1");
            Configuration.getInstance().setBoolean(this, Configuration.SharedPrefsTypes.FRIST, false);
        }
        mSplashBackground = (FrameLayout) findViewById(R.id.splash_background);
        mSplashImageView = (ImageView) findViewById(R.id.splash_image);
        // Passing false means no dialog is shown when offline; this screen handles that case
        // itself by opening the no-internet screen.
        if (Utility.getConnectivityStatus(SplashScreenActivity.this, false)) {
            // actionBaseSite needs both the request helper and Gson, so they are created before it
            // is called.
            mGetData = new GetDataJson(this);
            mGson = new Gson();
            actionBaseSite();
        } else {
            mSplashBackground.setBackgroundColor(getResources().getColor(R.color.splash_background));
            mSplashImageView.setImageResource(R.drawable.splash_image);
            mSplashImageView.setVisibility(View.VISIBLE);
            // The Handler is built on the main thread, so run executes there after _splashTime;
            // the Thread is only used as a Runnable and is never started.
            new Handler().postDelayed(new Thread() {
                /*
                 * No connection: show the default splash, then open the
                 * no-internet screen.
                 */
                @Override
                public void run() {
                    Intent intent = new Intent(SplashScreenActivity.this, InternetActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, _splashTime);
        }
    }

    /**
     * Requests the settings record for Utility.mSiteId. On success the delayed launch check opens
     * the next screen; an empty list or an error opens the no-internet screen to try again.
     */
    public void actionBaseSite() {
        mGetData.getRecords(new VolleyCallbackJson() {
            @Override
            public void onSuccess(JSONObject result) {
                // Gson maps the JSON into BaseSiteClass; its base list holds the records.
                BaseSiteClass bsc = mGson.fromJson(result.toString(), BaseSiteClass.class);
                mListOfReciveBase = bsc.base;
                // With an empty list, nothing is stored and the no-internet screen opens.
                if (mListOfReciveBase.size() > 0) {
                    // Every setting comes from the first record; each string and the three slider
                    // ints go to their own Configuration key, and OBSOLOTE and CURRENT are read
                    // back by the launch check below.
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.CREATED, mListOfReciveBase.get(0).created);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.CREATED_LINK, mListOfReciveBase.get(0).created_link);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.LOGO, mListOfReciveBase.get(0).logo);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.SPLASH, mListOfReciveBase.get(0).splash);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.SPLASH_COLOR, mListOfReciveBase.get(0).splash_color);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.COLOR, mListOfReciveBase.get(0).color);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.NAVIGATION, mListOfReciveBase.get(0).navigation);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.FONT_SIZE, mListOfReciveBase.get(0).font_size);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.TITLE_SITE, mListOfReciveBase.get(0).title_site);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.STATUS, mListOfReciveBase.get(0).status);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.SITE_URL, mListOfReciveBase.get(0).site_url);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.OBSOLOTE, mListOfReciveBase.get(0).obsolote);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.CURRENT, mListOfReciveBase.get(0).current);
                    Configuration.getInstance().setString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.URL, mListOfReciveBase.get(0).url);
                    Configuration.getInstance().setInt(SplashScreenActivity.this, Configuration.SharedPrefsTypes.SLIDER_1, mListOfReciveBase.get(0).slider1);
                    Configuration.getInstance().setInt(SplashScreenActivity.this, Configuration.SharedPrefsTypes.SLIDER_2, mListOfReciveBase.get(0).slider2);
                    Configuration.getInstance().setInt(SplashScreenActivity.this, Configuration.SharedPrefsTypes.SLIDER_3, mListOfReciveBase.get(0).slider3);
                    // apply the received splash color and image
                    mSplashBackground.setBackgroundColor(Color.parseColor(mListOfReciveBase.get(0).splash_color));
                    // Glide shows the bundled splash image until the downloaded one loads.
                    Glide.with(SplashScreenActivity.this).load(mListOfReciveBase.get(0).splash).placeholder(R.drawable.splash_image).into(mSplashImageView);
                    mSplashImageView.setVisibility(View.VISIBLE);
                    // Sends data once now; reload then repeats it every three hours.
                    Intent intent = new Intent(SplashScreenActivity.this, SendDataToServer.class);
                    startService(intent);
                    reload();
                    new Handler().postDelayed(new Thread() {
                        @Override
                        public void run() {
                            // Both stored pairs must match to reach the dashboard. Example: after
                            // first-run seeding, OBSOLOTE_OLD is "3" and CURRENT_OLD is "1"; a
                            // record with obsolote "3" and current "1" opens DashboardActivity,
                            // while current "2" opens AppNewVerActivity. The values are read after
                            // the two-second delay, from what was written above.
                            if (Configuration.getInstance().getString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.OBSOLOTE).equals(Configuration.getInstance().getString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.OBSOLOTE_OLD)) &&
                                    Configuration.getInstance().getString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.CURRENT).equals(Configuration.getInstance().getString(SplashScreenActivity.this, Configuration.SharedPrefsTypes.CURRENT_OLD))) {
                                Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashScreenActivity.this, AppNewVerActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }, _splashTime);
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, InternetActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The failure is only logged; the user retries from the no-internet screen.
                Log.i("onError", "onError: " + error.getMessage());
                startActivity(new Intent(SplashScreenActivity.this, InternetActivity.class));
                finish();
            }
        }, "https://sitebuilder.example/api_mobile/user_android/page/menu.aspx?site_id=" + Utility.mSiteId + "&base_site_=1&ob=1", false);
    }

    /**
     * Starts a repeating loop on a new main-thread Handler: each run starts SendDataToServer and
     * posts the same Runnable again, so after the immediate start in actionBaseSite the service is
     * started again at three, six, nine hours and so on.
     */
    public void reload() {
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreenActivity.this, SendDataToServer.class);
                startService(i);
                h.postDelayed(this, time);
            }
        }, time);
    }
}
