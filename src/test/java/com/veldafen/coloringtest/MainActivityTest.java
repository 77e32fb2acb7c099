/*
 * Robolectric tests that start the coloring screen with the picture extra before each case, then
 * drive it as a user would. Touches are placed by mirroring MyView's fit, button clicks are
 * followed by draining the main looper, and dialog buttons are pressed directly. Results are read
 * back from the view's drawn pixels, its color and history, the shade buttons' tags, saved files,
 * toasts and whether the activity is finishing.
 */
package com.veldafen.coloringtest;

import static android.app.AlertDialog.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.*;
import android.widget.ImageButton;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int GREY = 0xFFBDBDBD, RED = Color.RED;
    MainActivity activity;
    MyView view;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", R.drawable.picture);
        // setup runs the activity through resume and makes it visible, so the view is measured and
        // at() has a size to work with.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.myview);
    }

    // Where pixel (x, y) of the picture, a grey disc of radius 35 on 100 x 100 white, shows when fitted.
    float[] at(float x, float y) {
        // For a 400 x 600 view the scale is 4, so picture (50, 50) lands at (200, 300) and (3, 3)
        // at (12, 112).
        float scale = Math.min(view.getWidth(), view.getHeight()) / 100f;
        return new float[] {view.getWidth() / 2f + (x - 50) * scale, view.getHeight() / 2f + (y - 50) * scale};
    }

    void touch(int action, float... xy) {
        // xy holds one x, y pair per pointer; pointer ids come from {0, 1}, so at most two
        // pointers are supported.
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    void tap(float x, float y) {
        touch(ACTION_DOWN, at(x, y));
        touch(ACTION_UP, at(x, y));
    }

    static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    int shown(float x, float y) {
        return draw(view).getPixel((int) at(x, y)[0], (int) at(x, y)[1]);
    }

    void click(View button) {
        button.performClick();
        // Running the queued main-looper work lets effects posted by the click land before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    View palette(int index) {
        return ((ViewGroup) activity.findViewById(R.id.button_menu)).getChildAt(index);
    }

    @Test
    public void launcherOpensTheColoringScreenThroughSplash() throws Exception {
        Activity screen = Robolectric.setupActivity(LauncherTransparentActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Follows each started activity from the launcher, building the next one from its intent,
        // until nothing more is started; the 100 ms idle lets delayed starts fire.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen up: " + screen.getClass().getSimpleName());
        // The target directory has to exist for this stream to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            draw(screen.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(MainActivity.class, screen.getClass());
    }

    @Test
    public void tapFillsOnlyAChangedRegionInsideThePicture() {
        // Picture y -20 maps above the bitmap, so nothing is filled; the grey tap on grey that
        // follows records no step either.
        tap(50, -20);
        view.setColor(GREY);
        tap(50, 50);
        assertFalse(view.hasHistory());
        view.setColor(RED);
        // (70, 70) and (30, 30) both lie about 28 from the disc centre, inside radius 35, so one
        // tap colors the whole disc while corner (3, 3) stays white.
        tap(70, 70);
        assertEquals(RED, shown(30, 30));
        assertEquals(Color.WHITE, shown(3, 3));
    }

    @Test
    public void baseColorShowsItsShadesAndAShadeBecomesTheColor() {
        click(palette(4));
        assertEquals(Color.parseColor("#2196F3"), view.getColor());
        ViewGroup shades = activity.findViewById(R.id.jaja);
        for (int i = 0; i < 12; i++) {
            assertEquals(OtherColors.blueShades[i], shades.getChildAt(i).getTag());
        }
        click(shades.getChildAt(3));
        assertEquals(Color.parseColor(OtherColors.blueShades[3]), view.getColor());
        ImageButton unknown = new ImageButton(activity);
        // A tag naming no known base is expected to leave the shade row showing coral shades.
        unknown.setTag("#123456,c13");
        activity.paintClicked(unknown);
        shades = activity.findViewById(R.id.jaja);
        assertEquals(OtherColors.coralShades[0], shades.getChildAt(0).getTag());
    }

    void pick(int which) {
        click(palette(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A touch at half the hue bar's height moves the hue off red, so OK must change the color.
        hue.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 1, hue.getHeight() / 2f, 0));
        click(dialog.getButton(which));
    }

    @Test
    public void colorWheelOkSetsThePickedColorAndCancelKeepsIt() {
        pick(BUTTON_NEGATIVE);
        assertEquals(RED, view.getColor());
        pick(BUTTON_POSITIVE);
        assertNotEquals(RED, view.getColor());
        assertEquals(view.getColor(), ((ColorDrawable) palette(0).getBackground()).getColor());
    }

    @Test
    public void hideEmptiesThePaletteOnceItHasSlidOut() {
        click(palette(1));
        ViewGroup menu = activity.findViewById(R.id.color_menu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        // The row stays until its slide-out ends; 500 ms of looper time is expected to cover that.
        assertEquals(1, menu.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, menu.getChildCount());
    }

    @Test
    public void undoAndRedo() {
        // With both lists empty, undo and redo change nothing.
        click(R.id.undo);
        click(R.id.redo);
        assertEquals(GREY, shown(50, 50));
        tap(50, 50);
        click(R.id.undo);
        assertEquals(GREY, shown(50, 50));
        click(R.id.redo);
        // This second redo finds the redo list already empty.
        click(R.id.redo);
        assertEquals(RED, shown(50, 50));
        click(R.id.undo);
        // This new fill clears redo, so the redo below leaves the disc grey.
        tap(3, 3);
        click(R.id.redo);
        assertEquals(GREY, shown(50, 50));
    }

    @Test
    public void resetRestoresThePictureReloadsTheInterstitialAndLetsBackLeave() {
        tap(50, 50);
        click(R.id.reset);
        assertEquals(GREY, shown(50, 50));
        assertFalse(view.hasHistory());
        // Reset is expected to request a new interstitial. With no fills left, back then leaves
        // without asking.
        assertTrue(activity.mInterstitialAd.isLoaded());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fitUndoesAPinchZoom() {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Puts pointer index 1 into the action, so the event reads as the second finger going down
        // or up.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        touch(ACTION_DOWN, x - 50, y);
        touch(ACTION_POINTER_DOWN | second, x - 50, y, x + 50, y);
        // The pinch starts on the first move and doubles the zoom on the next.
        touch(ACTION_MOVE, x - 100, y, x + 100, y);
        touch(ACTION_MOVE, x - 200, y, x + 200, y);
        touch(ACTION_POINTER_UP | second, x - 200, y, x + 200, y);
        // The pointer-down cleared tap, so this up fills nothing, as hasHistory confirms.
        touch(ACTION_UP, x, y);
        assertFalse(view.hasHistory());
        // While zoomed 2x about the centre, the fitted screen spot of picture (10, 50) shows
        // picture (30, 50), inside the disc, so the disc turns red. After fit, the same tap hits
        // (10, 50), 40 from the centre, and fills the white instead.
        tap(10, 50);
        assertEquals(RED, shown(50, 50));
        click(R.id.undo);
        click(R.id.fit);
        tap(10, 50);
        assertEquals(GREY, shown(50, 50));
    }

    @Test
    public void saveWritesANewPngAndReloadsTheInterstitial() throws Exception {
        tap(30, 30);
        click(R.id.save);
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getName()));
        byte[] png = Files.readAllBytes(files[0].toPath());
        // The PNG is decoded at picture size, so (70, 70) is a picture pixel in the disc filled by
        // tap(30, 30).
        assertEquals(RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(70, 70));
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    void back(int which) {
        activity.onBackPressed();
        // With fills present, back is expected to open a support-library AlertDialog, whose button
        // decides whether the activity finishes.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    @Test
    public void backAsksFirstWhenThereAreFills() {
        tap(50, 50);
        back(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        back(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void animationListenerHidesItsViewAtTheEnd() {
        new MyAnimationListener(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
