/*
 * Coloring screen that gives a MyView canvas the picture id from the launching Intent and routes
 * the undo, redo, reset, fit and save buttons to it. A base paint tap (paintClicked) sets the
 * color and slides in a row of twelve shades; a shade tap (subPaintClicked) or the color-wheel
 * dialog (colorPicker) then replaces it. The field old tracks the highlighted button, so each
 * selection first restores that button's plain icon. A banner and an interstitial ad are loaded in
 * onCreate, the banner follows the lifecycle, and the interstitial is offered before reset and
 * save.
 */
package com.veldafen.coloringtest;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends BaseActivity implements View.OnClickListener{


    private MyView myView;
    private ImageButton redo, undo, reset, save,colorSelect,fit;
    private LinearLayout buttonMenu,linearOptions;
    private HorizontalScrollView bottomMenu;
    private LayoutInflater inflater;
    /**
     * old is the highlighted palette button; it starts as the color-wheel button, and every
     * selection swaps its icon back to paint before highlighting the new one.
     */
    private  View old,colorView;
    /**
     * slideIn and slideOut move the shade row vertically by 100 pixels; slideOut also empties the
     * row when it ends.
     */
    private Animation slideOut,slideIn;
    private MyAnimationListener bottomMenuListener;
    /**
     * One shared size, reused by all twelve shade buttons.
     */
    private RelativeLayout.LayoutParams buttonLayoutParams;
    /**
     * Refilled with new buttons on every paintClicked.
     */
    private ImageButton[] imageButtons;    private AdView mAdView;
    private AmbilWarnaDialog dialog;
    private AdRequest adRequest;
    private AdRequest interstitialAdRequest;




    private AlertDialog.Builder alertDialog;

    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come before setContentView, which is why it precedes the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Needs an Intent extra "key"; without extras getExtras() is null and getInt throws.
        int pictureId = getIntent().getExtras().getInt("key");


        setContentView(R.layout.activity_main);

        myView = findViewById(R.id.myview);
        // Works only after setContentView, because findViewById needs the inflated layout.
        myView.setImage(pictureId);

        linearOptions = findViewById(R.id.color_menu);

        getSupportActionBar().hide();

        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);
        reset = findViewById(R.id.reset);
        fit = findViewById(R.id.fit);
        save = findViewById(R.id.save);

        bottomMenu = findViewById(R.id.bottom_menu);
        buttonMenu = findViewById(R.id.button_menu);

        colorSelect =findViewById(R.id.select_color);

        undo.setOnClickListener(this);
        redo.setOnClickListener(this);
        reset.setOnClickListener(this);
        fit.setOnClickListener(this);
        save.setOnClickListener(this);
        inflater = getLayoutInflater();

        // Same view as colorSelect, so the first selection resets the wheel button's icon.
        old = findViewById(R.id.select_color);

        // TranslateAnimation takes fromX, toX, fromY, toY in pixels, so this rises from 100 px
        // below to its place.
        slideIn = new TranslateAnimation(0, 0, 100, 0);
        slideIn.setDuration(500);

        slideOut = new TranslateAnimation(0, 0, 0, 100);
        slideOut.setDuration(500);
        // Views are removed only at animation end, so the shades stay visible while they slide
        // away.
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearOptions.removeAllViews();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageButtons = new ImageButton[12];
        // The dimension in pixels is divided by density to get its dp number, then scaled by 1.5
        // and used as pixels; a 48dp dimension at density 2 gives 96 / 2 * 1.5 = 72 px.
        buttonLayoutParams = new RelativeLayout.LayoutParams((int)(getResources().getDimension(R.dimen.xlarge_brush) / getResources().getDisplayMetrics().density * 1.5), (int)(getResources().getDimension(R.dimen.xlarge_brush) / getResources().getDisplayMetrics().density * 1.5));

        mAdView = findViewById(R.id.adviewg);
        adRequest = new AdRequest.Builder().build();


        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.inter));

        // Load ads into Interstitial Ads
        interstitialAdRequest = new AdRequest.Builder().build();
        // Loading early lets isLoaded be true by the first reset or save.
        mInterstitialAd.loadAd(interstitialAdRequest);
    }

    /**
     * Does nothing if no interstitial has finished loading yet.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        System.gc();
        Runtime.getRuntime().gc();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        System.gc();
        Runtime.getRuntime().gc();
        switch (v.getId()) {
            case R.id.undo:
                myView.onClickUndo();
                break;
            case R.id.redo:
                myView.onClickRedo();
                break;
            case R.id.reset:
                showInterstitial();
                // Starts loading the next interstitial so one can be ready for a later reset or
                // save.
                mInterstitialAd.loadAd(interstitialAdRequest);

                myView.onClickReset();
                break;
            case R.id.fit:
                myView.fit();
                break;
            case R.id.save:
                showInterstitial();
                mInterstitialAd.loadAd(interstitialAdRequest);
                myView.onClickSave();
                break;
        }
    }

    /**
     * The view's tag must hold a color and a family key separated by a comma, such as
     * "<color>,c3", which gives that color and purpleShades; a tag without a comma throws on index
     * 1.
     */
    public void paintClicked(View view){


        String color=view.getTag().toString().split(",")[0];
        String[] otherColor=getColors(view.getTag().toString().split(",")[1]);

        // Restores the wheel image in case colorPicker had painted this button with a custom
        // color.
        colorSelect.setBackgroundResource(R.drawable.color_wheel);
        ((ImageButton)old).setImageResource(R.drawable.paint);
        myView.setColor(color);
        ((ImageButton)view).setImageResource(R.drawable.paint_pressed);
        old = view;
        // A fresh row is inflated on every tap, so shade buttons are never reused between
        // families.
        colorView = inflater.inflate(R.layout.colors, null);
        LinearLayout colorsLayout = colorView.findViewById(R.id.jaja);

        // Needs every shade array to have at least twelve entries, each accepted by
        // Color.parseColor.
        for(int i=0;i<12;i++)
        {
            imageButtons[i]= new ImageButton(this);
            imageButtons[i].setImageResource(R.drawable.paint);
            imageButtons[i].setPadding(0, 0, 0, 0);
            imageButtons[i].setLayoutParams(buttonLayoutParams);
            imageButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    subPaintClicked(v);
                }
            });
            imageButtons[i].setBackgroundColor(Color.parseColor(otherColor[i]));
            // The tag carries the shade string that subPaintClicked reads back.
            imageButtons[i].setTag(otherColor[i]);
            colorsLayout.addView(imageButtons[i]);
        }


        // Clearing first keeps only one shade row in the options area.
        linearOptions.removeAllViews();
        linearOptions.addView(colorView);
        linearOptions.startAnimation(slideIn);


    }
    /**
     * Maps keys "c1" to "c12" to their shade arrays; any other key falls back to coral.
     */
    private String[] getColors(String s){
        String[] colors;
        switch (s){
            case "c1":colors = OtherColors.coralShades;break;
            case "c2":colors = OtherColors.pinkShades;break;
            case "c3":colors = OtherColors.purpleShades;break;
            case "c4":colors = OtherColors.blueShades;break;
            case "c5":colors = OtherColors.cyanShades;break;
            case "c6":colors = OtherColors.greenShades;break;
            case "c7":colors = OtherColors.yellowShades;break;
            case "c8":colors = OtherColors.peachShades;break;
            case "c9":colors = OtherColors.tanShades;break;
            case "c10":colors = OtherColors.slateBlueShades;break;
            case "c11":colors = OtherColors.greyTealShades;break;
            case "c12":colors = OtherColors.greyShades;break;
            default : colors = OtherColors.coralShades;break;
        }
        return colors;
    }


    /**
     * Starts hiding the shade row, then opens the dialog preset to the canvas's current color;
     * only OK changes anything.
     */
    public void colorPicker(final View view){
        hideClicked(view);
        dialog = new AmbilWarnaDialog(this, myView.getColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                myView.setColor(color);
                // Shows the chosen color on the pressed button itself.
                view.setBackgroundColor(color);
                ((ImageButton)old).setImageResource(R.drawable.paint);
                myView.setColor(color);
                ((ImageButton)view).setImageResource(R.drawable.paint_pressed);
                old = view;

                // color is the decimal value of the selected color


            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
            }
        });
        dialog.show();

    }
    /**
     * Reads the shade string stored in the tag by paintClicked; the shade row stays open
     * afterwards.
     */
    public void subPaintClicked(View view){
        String color=view.getTag().toString();

        ((ImageButton)old).setImageResource(R.drawable.paint);
        myView.setColor(color);
        ((ImageButton)view).setImageResource(R.drawable.paint_pressed);
        old = view;

    }
    /**
     * With coloring history present, Back asks for confirmation; Yes calls the superclass behavior
     * directly so this override is not re-entered, and No just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if(myView.hasHistory()){

            alertDialog = new AlertDialog.Builder(MainActivity.this    );
            alertDialog.setTitle(  getString(R.string.cancel));
            alertDialog.setMessage(  getString(R.string.cancel_msg));

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.super.onBackPressed();

                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Starts the slide-out; the listener set in onCreate clears the options area when it ends.
     */
    public void hideClicked(View view){

        linearOptions.startAnimation(slideOut);

    }

}
