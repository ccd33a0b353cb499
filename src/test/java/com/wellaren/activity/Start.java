/*
 * Runs as a JUnit test only to get a Robolectric environment. start builds and resumes
 * MainActivity, then printRows searches the content view depth-first for the first AdapterView or
 * RecyclerView and prints its on-screen rows. Native graphics mode makes the optional PNG drawn
 * from the decor view hold real pixels.
 */
package com.wellaren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start, run by name (not a test): boots the app, shows MainActivity with the module
 * given as -DModuleId, prints the title and each visible row's text, and saves the screen as a PNG
 * when -Dpng names a file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The property must parse as a long; any other text throws NumberFormatException.
        if (System.getProperty("ModuleId") != null) {
            intent.putExtra("ModuleId", Long.parseLong(System.getProperty("ModuleId")));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println(activity.getSupportActionBar().getTitle());
        printRows(activity.findViewById(android.R.id.content));
        String png = System.getProperty("png");
        if (png != null) {
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size after layout, so the file matches the
            // rendered screen.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
        }
    }

    /** Prints the rows of the first list in view: the text of each row's visible text views. */
    private static boolean printRows(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        boolean isList = view instanceof AdapterView || view instanceof RecyclerView;
        ViewGroup group = (ViewGroup) (view instanceof RecyclerView ? ((RecyclerView) view).getChildAt(0) : view);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (isList && group.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                String text = texts(group.getChildAt(i)).trim();
                if (!text.isEmpty()) {
                    System.out.println(text);
                }
            } else if (!isList && printRows(group.getChildAt(i))) {
                return true;
            }
        }
        return isList;
    }

    /**
     * Joins the text of the visible TextViews in tree order, each followed by two spaces that the
     * caller trims off the end. A hidden view contributes nothing, including its children, e.g. a
     * visible "A" and "B" give "A  B".
     */
    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "  ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
