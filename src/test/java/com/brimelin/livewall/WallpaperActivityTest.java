/*
 * Robolectric tests open WallpaperActivity from MainActivity's view-all grid and check each way to
 * set a wallpaper, plus the favorite toggle. Images are checked against the system bitmap and
 * videos against the live-wallpaper preview intent. The test then creates LiveWallpaperService's
 * engine to show that it plays the path stored in shared preferences, and a local HTTP server
 * checks that a GIF at a URL is read away from the main thread. Native graphics mode is needed so
 * bitmaps hold real pixels for the comparison.
 */
package com.brimelin.livewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brimelin.livewall.activity.MainActivity;
import com.brimelin.livewall.activity.WallpaperActivity;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.service.LiveWallpaperService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {

    @Test
    public void settingAnImageFromTheGridMakesItTheWallpaper() throws Exception {
        WallpaperActivity activity = openFromGrid(Constant.WP_TYPE_IMAGE);
        Content content = activity.getIntent().getParcelableExtra(Constant.KEY_CONTENT);
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        AppRun.idleUntil(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast("Wallpaper set");
            }
        });
        // The system wallpaper must equal the asset decoded again; the content path minus the
        // PATH_ASSET prefix is the name that AssetManager expects.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        InputStream is = activity.getAssets().open(content.getPath().substring(Constant.PATH_ASSET.length()));
        assertTrue(wallpaper.sameAs(BitmapFactory.decodeStream(is)));
    }

    /**
     * A video is not set directly: the button starts the system live-wallpaper picker aimed at
     * LiveWallpaperService and first stores the path in the service's preferences.
     */
    @Test
    public void settingAVideoOpensTheLivePreviewOfTheAppsServiceWhichPlaysIt() throws Exception {
        WallpaperActivity activity = openFromGrid(Constant.WP_TYPE_VIDEO);
        Content content = activity.getIntent().getParcelableExtra(Constant.KEY_CONTENT);
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(content.getPath(), activity.getSharedPreferences(LiveWallpaperService.PREF_LIVE_WALLPAPER,
                Context.MODE_PRIVATE).getString(LiveWallpaperService.KEY_PATH, null));

        final List<MediaPlayer> players = new ArrayList<>();
        // Giving default media info for every data source lets the shadow player prepare any path,
        // and the create listener collects each player the engine makes.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        WallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Creating the surface must make exactly one player that is playing, looping and muted on
        // the left channel.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        assertEquals(0f, shadowOf(players.get(0)).getLeftVolume(), 0f);
    }

    // the main thread may not use the network: the engine returns before the GIF's server answers
    @Test
    public void aGifAtAUrlIsReadOffTheMainThread() throws Exception {
        // The server waits on a latch before answering, so an engine that fetched the GIF on the
        // calling thread would block here for up to 5 seconds and then see answered set to true.
        final WallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        final CountDownLatch answer = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                answered.set(true);
                byte[] gif = service.getAssets().open("wallpapers/rain.gif").readAllBytes();
                exchange.sendResponseHeaders(200, gif.length);
                exchange.getResponseBody().write(gif);
                exchange.close();
            }
        });
        server.start();
        service.getSharedPreferences(LiveWallpaperService.PREF_LIVE_WALLPAPER, Context.MODE_PRIVATE).edit()
                .putString(LiveWallpaperService.KEY_PATH,
                        "http://localhost:" + server.getAddress().getPort() + "/rain.gif").commit();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // onSurfaceCreated has returned while the server is still held, so the request cannot have
        // run on this thread.
        assertFalse(answered.get());
        Looper main = Looper.getMainLooper();
        // The main looper is drained before the answer is released, so any task found later must
        // have been posted after the download.
        shadowOf(main).idle();
        answer.countDown();
        // then the decoded GIF is handed to the main thread
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds until the download thread posts work to the main looper, then
        // requires that work to exist and runs it.
        while (shadowOf(main).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(main).isIdle());
        shadowOf(main).idle();
        // Stopping with delay 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * The toggle label switches between Add to favorites and Remove from favorites, and
     * MainActivity's favorites grid and its empty-state text follow each change once its looper
     * runs.
     */
    @Test
    public void theFavoriteToggleAddsToTheFavoritesTabThenRemoves() throws Exception {
        MainActivity main = AppRun.startMain();
        WallpaperActivity activity = openFromGrid(main, Constant.WP_TYPE_GIF);
        Button toggle = activity.findViewById(R.id.btn_favorite);
        final ViewGroup favorites = main.findViewById(R.id.linear_favorite);
        assertEquals(0, AppRun.gridItems(favorites).size());

        toggle.performClick();
        assertEquals("Remove from favorites", toggle.getText().toString());
        shadowOf(main.getMainLooper()).idle();
        assertEquals(1, AppRun.gridItems(favorites).size());
        assertEquals(View.GONE, main.findViewById(R.id.tv_empty).getVisibility());
        // kept across restarts
        MainActivity restarted = AppRun.startMain();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(1, AppRun.gridItems((ViewGroup) restarted.findViewById(R.id.linear_favorite)).size());

        toggle.performClick();
        assertEquals("Add to favorites", toggle.getText().toString());
        shadowOf(main.getMainLooper()).idle();
        assertEquals(0, AppRun.gridItems(favorites).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Starts a fresh MainActivity, for tests that need no access to it afterwards.
     */
    private static WallpaperActivity openFromGrid(int wpType) throws Exception {
        return openFromGrid(AppRun.startMain(), wpType);
    }

    // view all, then tap the first wallpaper of that type
    private static WallpaperActivity openFromGrid(MainActivity main, int wpType) throws Exception {
        // Items are tapped in grid order, and the first whose intent carries Content of the given
        // type is opened; a hidden ad slot starts nothing, so its intent is null and it is
        // skipped.
        final ViewGroup masonry = main.findViewById(R.id.linear_masonry);
        main.findViewById(R.id.fab_viewAll).performClick();
        AppRun.idleUntil(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return AppRun.gridItems(masonry).size() > 0;
            }
        });
        for (View item : AppRun.gridItems(masonry)) {
            item.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent != null && ((Content) intent.getParcelableExtra(Constant.KEY_CONTENT)).getWpType() == wpType) {
                return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
            }
        }
        // Fails the calling test when the grid holds no wallpaper of the requested type.
        throw new AssertionError("no wallpaper of type " + wpType);
    }
}
