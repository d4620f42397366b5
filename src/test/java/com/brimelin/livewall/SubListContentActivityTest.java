/*
 * Robolectric test follows a tap on a category card from MainActivity into SubListContentActivity
 * and then to WallpaperActivity. The intents that the shadow records are replayed by hand, because
 * Robolectric records a started activity without running it.
 */
package com.brimelin.livewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.livewall.activity.MainActivity;
import com.brimelin.livewall.activity.SubListContentActivity;
import com.brimelin.livewall.activity.WallpaperActivity;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.entity.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubListContentActivityTest {

    @Test
    public void tappingACategoryCardShowsJustThatCategorysWallpapers() throws Exception {
        MainActivity main = AppRun.startMain();
        ((ViewGroup) main.findViewById(R.id.linear_category)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubListContentActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is passed to buildActivity so the sub-list gets exactly the extras
        // MainActivity sent.
        SubListContentActivity activity = Robolectric.buildActivity(SubListContentActivity.class, intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("City", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        List<View> items = AppRun.gridItems((ViewGroup) activity.findViewById(R.id.linear_masonry));
        // Three items, City's 2 images plus 1 video, with no ad slot among them.
        assertEquals(3, items.size());

        // Each tap must start WallpaperActivity with a parcelled Content whose category is City;
        // getNextStartedActivity removes each intent as it is read, so every tap is checked on its
        // own.
        for (View item : items) {
            item.performClick();
            Intent wallpaper = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
            assertEquals("City", ((Content) wallpaper.getParcelableExtra(Constant.KEY_CONTENT)).getCategory());
        }

        // The back arrow finishes the sub-list instead of starting another activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
