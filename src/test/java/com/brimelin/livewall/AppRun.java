/*
 * Test helpers that drive the app under Robolectric. idleUntil alternates running the main
 * looper's queued work with short sleeps until a condition holds, and fails after 10 s. startMain
 * uses it to wait for the category cards, and gridItems flattens the masonry grids in a layout
 * into one list of items.
 */
package com.brimelin.livewall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.livewall.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

// Runs the main looper while the app's AsyncTasks and Glide work on their own threads.
public final class AppRun {

    public interface Condition {
        boolean holds();
    }

    public static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main looper, including results posted back from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 10 s");
            }
            // The sleep gives background threads time to post their results.
            Thread.sleep(10);
        }
    }

    public static Condition categoryCards(final Activity activity) {
        return new Condition() {
            @Override
            public boolean holds() {
                return ((ViewGroup) activity.findViewById(R.id.linear_category)).getChildCount() > 0;
            }
        };
    }

    public static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(categoryCards(activity));
        return activity;
    }

    // the items of every column of the grids in that layout
    public static List<View> gridItems(ViewGroup layout) {
        List<View> items = new ArrayList<>();
        for (int g = 0; g < layout.getChildCount(); g++) {
            ViewGroup grid = (ViewGroup) layout.getChildAt(g);
            for (int c = 0; c < grid.getChildCount(); c++) {
                ViewGroup column = (ViewGroup) grid.getChildAt(c);
                for (int i = 0; i < column.getChildCount(); i++) {
                    items.add(column.getChildAt(i));
                }
            }
        }
        return items;
    }
}
