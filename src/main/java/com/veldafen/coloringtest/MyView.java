/*
 * Shows a mutable copy of a picture through a matrix and lets the user color it. A pinch
 * post-scales the matrix about the fingers. A one-finger tap is mapped back through the inverse
 * matrix to a bitmap pixel, and that pixel's region is flood-filled. Each fill pushes its seed
 * point and colors onto the undo list; undo and redo refill from that seed and move the entry
 * between the two lists. Reset restores the untouched decode, and save writes the current bitmap
 * as a PNG.
 */
package com.veldafen.coloringtest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The picture to color: a tap fills a region, a pinch zooms; fills can be undone and redone.
 */
public class MyView extends View {

    /**
     * original stays as decoded so reset can copy it again; bitmap is the copy that every fill
     * writes to and onDraw shows.
     */
    private Bitmap original, bitmap;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * True only while the current gesture began with one finger and no second finger has come down
     * since.
     */
    private boolean tap;
    private int color = Color.RED;
    /**
     * Both lists act as stacks whose top is the last element, and any new fill empties redo.
     */
    private final ArrayList<FFHistory> undo = new ArrayList<>(), redo = new ArrayList<>();

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus keeps the point between the fingers fixed: a factor of 2
                // at focus (200, 300) sends (250, 300) to (300, 300).
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * fit and onDraw read bitmap, so this has to run before the view is first sized or drawn.
     */
    public void setImage(int resId) {
        original = BitmapFactory.decodeResource(getResources(), resId);
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        fit();
    }

    public void fit() {
        // CENTER scales by the smaller of the two ratios and centres the result, so a 100 x 100
        // picture in a 400 x 600 view gets scale 4 and a 100-pixel top margin.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger makes it a pinch, not a tap.
            tap = action == MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_UP && tap) {
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            // Undoes zoom and offset: with scale 4 and top margin 100, a touch at (200, 300)
            // becomes pixel (50, 50).
            inverse.mapPoints(point);
            // floor rather than a cast, so -0.5 becomes -1 and is rejected below instead of being
            // truncated to column 0.
            int x = (int) Math.floor(point[0]), y = (int) Math.floor(point[1]);
            if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight() && bitmap.getPixel(x, y) != color) {
                // Recorded before the fill, while the seed still holds the color being replaced.
                undo.add(new FFHistory(x, y, color, bitmap.getPixel(x, y)));
                redo.clear();
                floodFill(x, y, color);
            }
        }
        return true;
    }

    // Fills the 4-connected region of (x, y)'s color.
    private void floodFill(int x, int y, int replacement) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        // Needed for the loop to end: if target equalled replacement, filled pixels would still
        // match and their neighbours would be pushed forever.
        if (target == replacement) {
            return;
        }
        // An explicit stack instead of recursion, so a large region cannot overflow the call
        // stack. A pixel may be pushed several times, and the check after pop drops repeats and
        // pixels of other colors.
        ArrayDeque<Integer> stack = new ArrayDeque<>();
        stack.push(y * w + x);
        while (!stack.isEmpty()) {
            int p = stack.pop();
            if (pixels[p] != target) {
                continue;
            }
            pixels[p] = replacement;
            // The bounds tests stop at the picture edges: with w = 100, p = 199 is x 99, so p + 1,
            // the start of the next row, is not pushed.
            if (p % w > 0) stack.push(p - 1);
            if (p % w < w - 1) stack.push(p + 1);
            if (p >= w) stack.push(p - w);
            if (p < w * (h - 1)) stack.push(p + w);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidate();
    }

    public void onClickUndo() {
        replay(undo, redo, true);
    }

    public void onClickRedo() {
        replay(redo, undo, false);
    }

    /**
     * Takes the newest entry from from and refills from its seed, whose pixel now holds the other
     * color, then moves the entry to to; an empty from does nothing.
     */
    private void replay(ArrayList<FFHistory> from, ArrayList<FFHistory> to, boolean undoing) {
        if (!from.isEmpty()) {
            FFHistory step = from.remove(from.size() - 1);
            floodFill(step.getX(), step.getY(), undoing ? step.getPreviousColor() : step.getReplacementColor());
            to.add(step);
        }
    }

    public void onClickReset() {
        // matrix is left alone, so any zoom stays after a reset.
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        undo.clear();
        redo.clear();
        invalidate();
    }

    public void onClickSave() {
        try {
            // createTempFile puts a unique part between prefix and suffix, so each save makes a
            // new file. If getExternalFilesDir gives null, createTempFile uses the default temp
            // directory instead.
            File file = File.createTempFile("coloring", ".png", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(getContext(), "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setColor(String color) {
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text
        // it cannot parse.
        this.color = Color.parseColor(color);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public boolean hasHistory() {
        // Only the undo list counts; entries waiting to be redone do not.
        return !undo.isEmpty();
    }
}
