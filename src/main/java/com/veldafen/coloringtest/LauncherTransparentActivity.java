/*
 * Launcher screen that hides its title and action bars, then after a 100 ms delay opens
 * SplashActivity with a slide transition and finishes itself.
 */
package com.veldafen.coloringtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class LauncherTransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LauncherTransparentActivity.this, SplashActivity.class));
                // Called right after startActivity so these animations replace the default
                // transition for this switch.
                overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
                // Finishing removes this screen from the back stack, so Back from the splash
                // screen does not return here.
                finish();
            }
        }, 100);
    }
}
