/*
 * Robolectric tests drive MainActivity through its views: each starts the activity with
 * AppRun.startMain, taps or swipes, runs the main looper so posted work completes, then checks
 * texts, colors, visibility, started intents, toasts and dialogs. Loading finishes on later looper
 * turns, so tests wait with AppRun.idleUntil on a condition instead of asserting at once. The
 * helpers clickTopMenu, findListView and text are shared by the tests. State outside the activity
 * persists between tests in one process, such as the ContentDataset singleton and the static
 * ContentConfig.FILE_JSON_NAME, so a test that changes the JSON name restores it in a finally
 * block.
 */
package com.brimelin.livewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.livewall.activity.MainActivity;
import com.brimelin.livewall.config.ContentConfig;
import com.brimelin.livewall.util.ContentDataset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected counts are per media type in each category: Nature has 3 images, 2 GIFs and 1
     * video, and City has 2 images, 0 GIFs and 1 video; a category with no GIFs hides its GIF icon
     * row rather than showing 0.
     */
    @Test
    public void startShowsTwoTabsAndOneCardPerCategoryWithItsCounts() throws Exception {
        MainActivity activity = AppRun.startMain();
        assertEquals("Categories", text(activity.findViewById(R.id.tv_tab_1)));
        assertEquals("Favorites", text(((ViewGroup) activity.findViewById(R.id.layout_tab2)).getChildAt(0)));

        ViewGroup cards = activity.findViewById(R.id.linear_category);
        assertEquals(2, cards.getChildCount());
        View nature = cards.getChildAt(0);
        View city = cards.getChildAt(1);
        // The counts are read only after the main looper advances one second, so values filled in
        // by delayed main-thread work are already in place.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Nature", text(nature.findViewById(R.id.tv_category_name)));
        assertEquals("3", text(nature.findViewById(R.id.tv_image_count)));
        assertEquals("2", text(nature.findViewById(R.id.tv_gif_count)));
        assertEquals("1", text(nature.findViewById(R.id.tv_video_count)));
        assertEquals("City", text(city.findViewById(R.id.tv_category_name)));
        assertEquals("2", text(city.findViewById(R.id.tv_image_count)));
        assertEquals(View.GONE, city.findViewById(R.id.layout_icon_gif).getVisibility());
        assertEquals("1", text(city.findViewById(R.id.tv_video_count)));
        // The status bar takes the bg_curve color, read through the same resources so the check
        // holds whatever that color is.
        assertEquals(activity.getResources().getColor(R.color.bg_curve), activity.getWindow().getStatusBarColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_linear).getVisibility());
    }

    /**
     * Tapping the second tab must move the pager to page 1; setting the pager back to page 0
     * directly, as a swipe would, must also recolor the titles, so the colors follow page changes
     * and not just tab clicks.
     */
    @Test
    public void tabsFollowTapsAndSwipes() throws Exception {
        MainActivity activity = AppRun.startMain();
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        TextView title1 = activity.findViewById(R.id.tv_tab_1);
        TextView title2 = (TextView) ((ViewGroup) activity.findViewById(R.id.layout_tab2)).getChildAt(0);
        int active = activity.getResources().getColor(R.color.colorPrimaryTemplateFlat);
        int inactive = activity.getResources().getColor(R.color.grey_60);

        activity.findViewById(R.id.layout_tab2).performClick();
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(active, title2.getCurrentTextColor());
        assertEquals(inactive, title1.getCurrentTextColor());

        viewPager.setCurrentItem(0);
        assertEquals(active, title1.getCurrentTextColor());
        assertEquals(inactive, title2.getCurrentTextColor());
    }

    /**
     * View all fills the masonry grid with 10 items: 9 wallpapers plus 1 ad slot whose ad did not
     * load, which stays in the grid as a GONE view rather than an empty gap.
     */
    @Test
    public void viewAllShowsEveryWallpaperWithoutEmptyAdSlotsThenGroupAndRefreshDoNotDouble() throws Exception {
        final MainActivity activity = AppRun.startMain();
        final ViewGroup masonry = activity.findViewById(R.id.linear_masonry);

        activity.findViewById(R.id.fab_viewAll).performClick();
        // The grid fills on later looper turns, so the test idles until at least one item is
        // present.
        AppRun.idleUntil(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return AppRun.gridItems(masonry).size() > 0;
            }
        });
        assertEquals("All wallpapers", ShadowToast.getTextOfLatestToast());
        assertEquals("Wallpapers", text(activity.findViewById(R.id.tv_tab_1)));
        assertEquals(View.VISIBLE, masonry.getVisibility());
        List<View> items = AppRun.gridItems(masonry);
        int wallpapers = 0;
        int hiddenAdSlots = 0;
        // An item holding iv_wallpaper counts as a wallpaper, and any other GONE item as a hidden
        // ad slot; a visible item without an image counts as neither, so the check that the total
        // is 10 fails.
        for (View item : items) {
            if (item.findViewById(R.id.iv_wallpaper) != null) {
                wallpapers++;
            } else if (item.getVisibility() == View.GONE) {
                hiddenAdSlots++;
            }
        }
        assertEquals(9, wallpapers);
        assertEquals(1, hiddenAdSlots);
        assertEquals(10, items.size());

        // Grouping switches back from the flat grid to category cards, and the first tab title
        // changes back from Wallpapers to Categories.
        activity.findViewById(R.id.fab_grouping).performClick();
        AppRun.idleUntil(AppRun.categoryCards(activity));
        assertEquals("Wallpapers by category", ShadowToast.getTextOfLatestToast());
        assertEquals("Categories", text(activity.findViewById(R.id.tv_tab_1)));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout offers no getter for its refresh listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.idleUntil(AppRun.categoryCards(activity));
        // After the refresh there are still 2 cards and Nature holds 6 items (3 + 2 + 1), so the
        // reload replaces the dataset; appending would give 4 cards or 12 items.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.linear_category)).getChildCount());
        assertEquals(2, ContentDataset.getInstance().getListCategories().size());
        assertEquals(6, ContentDataset.getInstance().getContentsByCategoryName("Nature").size());
    }

    /**
     * With the JSON file missing, start-up must fail visibly, with both a toast and an alert
     * dialog titled Server Connection Error.
     */
    @Test
    public void unreadableJsonShowsToastAndAlert() throws Exception {
        String fileJsonName = ContentConfig.FILE_JSON_NAME;
        // FILE_JSON_NAME is a mutable static shared with every later test, so the old value is
        // saved first and restored in finally even when the wait times out.
        ContentConfig.FILE_JSON_NAME = "missing.json";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            AppRun.idleUntil(new AppRun.Condition() {
                @Override
                public boolean holds() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
        } finally {
            ContentConfig.FILE_JSON_NAME = fileJsonName;
        }
        assertEquals("Server Connection Error", ShadowToast.getTextOfLatestToast());
        assertEquals("Server Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Menu entry 0 opens this app's store page through a market URI; entry 1 opens the more_app
     * URL.
     */
    @Test
    public void topMenuOpensTheStorePageOrItsWebFallbackAndMoreApps() throws Exception {
        MainActivity activity = AppRun.startMain();
        clickTopMenu(activity, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.brimelin.livewall"), rate.getData());

        // no store app: the web page instead
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the http store URL gets a resolver, so the market intent
        // fails and the activity falls back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.brimelin.livewall"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        clickTopMenu(activity, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Checks are turned off again so the more-apps URL can start without a resolver being
        // registered for it.
        shadowOf(activity.getApplication()).checkActivities(false);
        clickTopMenu(activity, 1);
        assertEquals(Uri.parse(activity.getString(R.string.more_app)),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Back does not close the activity at once: it shows an exit dialog whose native-ad area stays
     * GONE while no native ad has loaded.
     */
    @Test
    public void backShowsTheExitDialogWhoseButtonClosesTheApp() throws Exception {
        MainActivity activity = AppRun.startMain();
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_native).getVisibility());
        assertFalse(activity.isFinishing());

        // The moreapp button starts the same market details URI as the rate entry, and the dialog
        // stays open after it.
        dialog.findViewById(R.id.moreapp).performClick();
        assertEquals(Uri.parse("market://details?id=com.brimelin.livewall"),
                shadowOf(activity).getNextStartedActivity().getData());
        // The feedback button both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.feedback).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the popup from layout_more and idles so it is shown, takes the most recent PopupWindow
     * from the application shadow, clicks the entry at position, then idles again so any activity
     * the click starts is recorded before the caller reads it.
     */
    private static void clickTopMenu(MainActivity activity, int position) {
        activity.findViewById(R.id.layout_more).performClick();
        shadowOf(activity.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView list = findListView(popup.getContentView());
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the popup content for the first ListView; returns null when there is
     * none, which shows up as a NullPointerException in clickTopMenu.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findListView(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Casts without checking, so passing a view that is not a TextView throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
