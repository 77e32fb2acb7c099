package com.veldafen.coloringtest;

import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the coloring screen with the picture to color in the Intent extra "key".
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class).putExtra("key", R.drawable.picture));
        // Finishing here means back from the coloring screen does not return to this one.
        finish();
    }
}
