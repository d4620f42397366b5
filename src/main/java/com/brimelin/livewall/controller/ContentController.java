/*
 * Builds the tiles of a masonry wallpaper grid and opens the wallpaper screen when a tile is
 * tapped. addItemWallpaperView inflates one tile per Content, has displayImage load its preview
 * with Glide, marks its type with an icon, gives it a random height and appends it to the
 * MasonryGridView. The BaseActivity given to the constructor serves all of this: it inflates
 * layouts, backs Glide, routes taps through actionItemClicked, supplies the active ad network and
 * starts the next activity.
 */
package com.brimelin.livewall.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.brimelin.livewall.R;
import com.brimelin.livewall.action.ActionClickItem;
import com.brimelin.livewall.activity.BaseActivity;
import com.brimelin.livewall.activity.WallpaperActivity;
import com.brimelin.livewall.config.AdsConfig;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.net.flask.masonry.MasonryGridView;

import java.util.Random;

public class ContentController {

    private BaseActivity act;

    public ContentController(BaseActivity act) {
        this.act = act;
    }

    /**
     * wp must be a Content or the cast throws ClassCastException; rootView is used only for its
     * measured width, and each call adds exactly one child to masonryGridView.
     */
    public void addItemWallpaperView(Object wp, LinearLayout rootView, MasonryGridView masonryGridView) {

        final Content wallpaperItem = (Content) wp;

        RelativeLayout item = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.layout_item_wallpaper, null);

        ImageView iv_type = (ImageView) item.findViewById(R.id.iv_type);
        final ImageView iv_wp = (ImageView) item.findViewById(R.id.iv_wallpaper);

        displayImage(iv_wp, wallpaperItem, (SpinKitView) item.findViewById(R.id.spinkit_progress));

        if(wallpaperItem.getWpType() == Constant.WP_TYPE_IMAGE) {
            iv_type.setImageResource(R.drawable.icon_image);
        } else if(wallpaperItem.getWpType() == Constant.WP_TYPE_GIF){
            iv_type.setImageResource(R.drawable.icon_gif);
        }else if(wallpaperItem.getWpType() == Constant.WP_TYPE_VIDEO){
            iv_type.setImageResource(R.drawable.icon_video);
        }

            // Before rootView has been laid out its measured width reads 0, which gives tiles
            // between 0 and 100 pixels high.
            int columWidth = rootView.getMeasuredWidth() / 3;

            // random height between a third of the width and 100px more, for the masonry look
            int max = columWidth+100;
            int min = columWidth;
            // The bound passed to nextInt is max - min + 1, so both ends are included; for a width
            // of 900 the column is 300 and the height falls between 300 and 400.
            int randomHeight = new Random().nextInt((max - min) + 1) + min;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, randomHeight);
            iv_wp.setLayoutParams(lp);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built inside runClick, so the launch happens only when
                // actionItemClicked invokes it.
                act.actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {
                        Intent intent = new Intent(act, WallpaperActivity.class);
                        intent.putExtra(Constant.KEY_CONTENT, wallpaperItem);
                        // Only image wallpapers get a scene transition from the tile's ImageView;
                        // GIF and video tiles open without one, and every branch uses request code
                        // 1.
                        if (wallpaperItem.getWpType() == Constant.WP_TYPE_IMAGE) {
                            ActivityOptionsCompat options =
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(act,
                                            iv_wp, ViewCompat.getTransitionName(iv_wp));

                            // the shared element transition is only used while ADMOB is the active ad network
                            String currentAds = act.getAdsObj().getCurrentActivatedAds();
                            // equals is called on the stored value, so getCurrentActivatedAds must
                            // return non-null here.
                            if(currentAds.equals(AdsConfig.ADS_ADMOB)) {
                                act.startActivityForResult(intent, 1, options.toBundle());

                            }else{
                                // old startactivity
                                act.startActivityForResult(intent, 1);
                            }

                        } else {
                            act.startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        });


        masonryGridView.addView(item);
    }

    /**
     * Picks a preview path from the Content and lets Glide load it center-cropped, showing
     * icon_thumb_2 until the image arrives.
     */
    public void displayImage(ImageView iv, Content wp, SpinKitView viewprogress) {

        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String imagePath = wp.getPath();

        // a video is previewed by the .png with the same name next to it
        if (imagePath.endsWith(".mp4")) {
            // For "a/b/clip.mp4" the name between the last slash and the last dot is "clip", and
            // the path becomes "a/b/clip.png"; the path needs at least one slash, since with none
            // substring(0, -1) throws.
            String fileNameFull = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.lastIndexOf('.'));
            imagePath = imagePath.substring(0, imagePath.lastIndexOf('/')) + "/" + fileNameFull + ".png";
        }

        // prefer the thumbnail path when one is given
        String previewPath = imagePath;
        // Any non-null thumbnail wins, even over the .png derived above for a video, and an empty
        // string is still chosen.
        if (wp.getPathThumb() != null) {
            previewPath = wp.getPathThumb();
        }

        Glide.with(act)
                .load(previewPath)
                .placeholder(R.drawable.icon_thumb_2)
                .centerCrop()
                .into(iv);

    }
}
