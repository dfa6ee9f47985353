/*
 * Shows a full-screen, portrait page with a fading image for the no-connection state. Tapping the
 * image starts the splash screen activity again and closes this page.
 */
package net.lanvifen.lanvifen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class InternetActivity extends Activity {

    private int _splashTime = 2000;
    GetDataJson mGetData;
    Gson mGson;
    ArrayList<BaseSiteClass.Items> mListOfReciveBase;
    int time = 15000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.internet_not_exist);

        ImageView noInternetImage = (ImageView) findViewById(R.id.internet_not_exist);

        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        noInternetImage.startAnimation(aniFade);

        noInternetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mySuperIntent = new Intent(InternetActivity.this, SplashScreenActivity.class);
                InternetActivity.this.startActivity(mySuperIntent);
                // Finishing after starting the splash screen removes this page from the back
                // stack, so pressing back from the splash does not return here.
                InternetActivity.this.finish();
            }
        });

    }
}
