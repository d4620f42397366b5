/*
 * Shows every wallpaper of one category in a three-column masonry grid under a title bar whose
 * back icon closes the screen; the category name comes from the launching intent. The grid is
 * built and attached here, and the category's contents are filtered from the shared dataset at
 * once. The items themselves are added only in a runnable posted to the layout, which runs after
 * the layout has been measured, so ContentController can size them.
 */
package com.brimelin.livewall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brimelin.livewall.R;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.controller.ContentController;
import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.net.flask.masonry.MasonryGridView;
import com.brimelin.livewall.util.ContentDataset;

import java.util.List;

public class SubListContentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryName = getIntent().getStringExtra(Constant.KEY_TITLE_CATEGORY);
        ((TextView) findViewById(R.id.tv_title)).setText(categoryName);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final LinearLayout layoutMasonryGridView = (LinearLayout) findViewById(R.id.linear_masonry);
        final MasonryGridView masonryGridView = new MasonryGridView(this, 3);
        layoutMasonryGridView.addView(masonryGridView);
        final ContentController contentController = new ContentController(this);
        // A fresh list is built on each call, so a later insertAllContent on the dataset does not
        // change what this screen adds.
        final List<Content> listContent = ContentDataset.getInstance().getContentsByCategoryName(categoryName);
        // the items' heights follow the measured width
        layoutMasonryGridView.post(new Runnable() {
            @Override
            public void run() {
                for (int a = 0; a < listContent.size(); a++) {
                    contentController.addItemWallpaperView(listContent.get(a), layoutMasonryGridView, masonryGridView);
                }
            }
        });
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_sublistcontent;
    }
}
