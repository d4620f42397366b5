/*
 * Robolectric tests check two rules without starting an activity: how ContentDataset merges
 * categories and wallpapers, and how MasonryGridView spreads children over its columns. The
 * dataset test calls addCategoryList and insertAllContent twice with the same input to show that a
 * repeat replaces entries rather than adding more. The grid test uses each child's minimum height
 * as its height and reads each column back through the layouts the grid holds as children.
 */
package com.brimelin.livewall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.net.flask.masonry.MasonryGridView;
import com.brimelin.livewall.util.ContentDataset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A second Sea category is ignored, keeping the first image sea.jpg, so there are 2
     * categories. Each insertAllContent call brings 2 Sea wallpapers, and after two calls Sea
     * still holds 2, so the second call replaces the first rather than adding to it.
     */
    @Test
    public void contentDatasetReplacesItsWallpapersKeepsOneCategoryPerNameAndLooksUpByName() {
        ContentDataset dataset = new ContentDataset();
        dataset.addCategoryList("Sea", "sea.jpg");
        dataset.addCategoryList("Sky", "sky.jpg");
        dataset.addCategoryList("Sea", "other.jpg");
        assertEquals(2, dataset.getListCategories().size());
        assertEquals("sea.jpg", dataset.getListCategories().get(0).getImageName());

        Content sea = wallpaper("Sea");
        Content sky = wallpaper("Sky");
        dataset.insertAllContent(Arrays.asList(sea, sky, wallpaper("Sea")));
        dataset.insertAllContent(Arrays.asList(sea, sky, wallpaper("Sea")));
        assertEquals(2, dataset.getContentsByCategoryName("Sea").size());
        assertEquals(Arrays.asList(sky), dataset.getContentsByCategoryName("Sky"));
    }

    /**
     * Children go in turn to the column with the least height so far: 100, 50 and 80 fill the
     * three empty columns, then 10 joins column 1 (50), 30 joins column 1 (60 < 80), and 5 joins
     * column 2 (80 < 90).
     */
    @Test
    public void masonryGridViewPutsEachChildInTheShortestColumn() {
        MasonryGridView grid = new MasonryGridView(RuntimeEnvironment.getApplication(), 3);
        int[] heights = {100, 50, 80, 10, 30, 5};
        View[] children = new View[heights.length];
        for (int i = 0; i < heights.length; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
            children[i].setMinimumHeight(heights[i]);
            grid.addView(children[i]);
        }
        // columns: 100 | 50 + 10 + 30 = 90 | 80 + 5
        assertEquals(Arrays.asList(children[0]), columnChildren(grid, 0));
        assertEquals(Arrays.asList(children[1], children[3], children[4]), columnChildren(grid, 1));
        assertEquals(Arrays.asList(children[2], children[5]), columnChildren(grid, 2));

        // removeAllViews leaves the 3 column layouts in place and empties only their contents, so
        // every column starts again at zero height and the next child goes to column 0.
        grid.removeAllViews();
        assertEquals(3, grid.getChildCount());
        grid.addView(children[0]);
        assertEquals(Arrays.asList(children[0]), columnChildren(grid, 0));
    }

    private static Content wallpaper(String category) {
        Content content = new Content();
        content.setCategory(category);
        return content;
    }

    /**
     * Column layouts are the grid's own children, so column n is getChildAt(n), and its items are
     * returned in the order they were added.
     */
    private static List<View> columnChildren(MasonryGridView grid, int column) {
        ViewGroup layout = (ViewGroup) grid.getChildAt(column);
        View[] children = new View[layout.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = layout.getChildAt(i);
        }
        return Arrays.asList(children);
    }
}
