/*
 * Shows one wallpaper, passed in as a Parcelable Content extra, and offers two actions on it.
 * Setting it depends on the content's type. A still image is streamed into WallpaperManager on an
 * AsyncTask behind a non-cancelable progress dialog. Any other type saves its path to preferences
 * and opens the system live-wallpaper picker aimed at LiveWallpaperService, which reads that path
 * back. The favourite button toggles the item in ContentDataset, relabels itself from the stored
 * state, and broadcasts a refresh so the favourites list redraws.
 */
package com.brimelin.livewall.activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brimelin.livewall.R;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.controller.ContentController;
import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.service.LiveWallpaperService;
import com.brimelin.livewall.util.ContentDataset;
import com.brimelin.livewall.util.Utils;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperActivity extends BaseActivity {

    /**
     * Set once in onCreate and read by both click handlers and by the favourite label.
     */
    private Content content;
    private Button btnFavorite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getParcelableExtra(Constant.KEY_CONTENT);

        new ContentController(this).displayImage((ImageView) findViewById(R.id.iv_wallpaper), content,
                (SpinKitView) findViewById(R.id.spinkit_progress));

        findViewById(R.id.btn_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content.getWpType() == Constant.WP_TYPE_IMAGE) {
                    // The stream is opened in the background because the path may be a URL.
                    new SetWallpaperTask().execute(content.getPath());
                } else {
                    setLiveWallpaper();
                }
            }
        });

        btnFavorite = (Button) findViewById(R.id.btn_favorite);
        updateFavoriteButton();
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentDataset.getInstance().toggleFavorite(WallpaperActivity.this, content);
                // The label is read back from preferences after the toggle; apply() has already
                // updated the in-memory values, so the new state shows.
                updateFavoriteButton();
                // ListFavoriteFragment listens for this action and rebuilds its grid.
                LocalBroadcastManager.getInstance(WallpaperActivity.this)
                        .sendBroadcast(new Intent(Constant.BROADCAST_REFRESH_LIST_FAV));
            }
        });
    }

    /**
     * Favourite state is matched by path in the stored list, not kept on this screen.
     */
    private void updateFavoriteButton() {
        if (ContentDataset.getInstance().isFavorite(this, content)) {
            btnFavorite.setText(R.string.favorite_remove);
        } else {
            btnFavorite.setText(R.string.favorite_add);
        }
    }

    // a GIF or a video plays as the live wallpaper of the app's own service
    private void setLiveWallpaper() {
        // The path must be saved before the picker opens, since the service's engine reads it from
        // these preferences when its surface is created.
        getSharedPreferences(LiveWallpaperService.PREF_LIVE_WALLPAPER, MODE_PRIVATE).edit()
                .putString(LiveWallpaperService.KEY_PATH, content.getPath()).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        startActivity(intent);
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_wallpaper;
    }

    private class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(WallpaperActivity.this);
            pDialog.setMessage(getString(R.string.setting_wallpaper));
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A missing asset or a failed URL read throws IOException, which becomes a false
                // result and the failure toast.
                InputStream is = Utils.openPath(WallpaperActivity.this, params[0]);
                WallpaperManager.getInstance(WallpaperActivity.this).setStream(is);
                is.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            pDialog.dismiss();
            Toast.makeText(WallpaperActivity.this, done ? R.string.wallpaper_set : R.string.wallpaper_not_set,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
