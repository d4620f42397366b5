/*
 * The saved path picks the renderer when the engine's surface appears. A name ending in .mp4 goes
 * to a looping, muted MediaPlayer on the surface. Anything else is decoded as a GIF Movie on a
 * worker thread and drawn frame by frame through the engine's Handler. mediaPlayer and movie hold
 * the engine's state: onVisibilityChanged pauses or resumes whichever is set, and
 * onSurfaceDestroyed clears both and cancels pending frames.
 */
package com.brimelin.livewall.service;

import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.util.Utils;

import java.io.IOException;
import java.io.InputStream;

// plays the GIF or the video that WallpaperActivity kept, in a loop
public class LiveWallpaperService extends WallpaperService {

    public static final String PREF_LIVE_WALLPAPER = "live_wallpaper";
    /**
     * Written by WallpaperActivity.setLiveWallpaper before the picker opens.
     */
    public static final String KEY_PATH = "path";

    /**
     * Milliseconds between GIF frames, about 25 frames a second.
     */
    private static final int GIF_FRAME_DELAY = 40;

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    private class LiveWallpaperEngine extends Engine {

        private MediaPlayer mediaPlayer;
        private Movie movie;
        /**
         * Bound to the looper of the thread that created the engine; posted frames and the decode
         * result both run there.
         */
        private final Handler handler = new Handler();
        /**
         * One shared runnable, so removeCallbacks can cancel the pending frame.
         */
        private final Runnable drawGifFrame = new Runnable() {
            @Override
            public void run() {
                drawGif();
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            final String path = getSharedPreferences(PREF_LIVE_WALLPAPER, MODE_PRIVATE).getString(KEY_PATH, null);
            // Without a saved path the surface is left undrawn.
            if (path == null) {
                return;
            }
            try {
                if (path.endsWith(".mp4")) {
                    playVideo(holder, path);
                } else {
                    // a GIF may be at a URL, which the main thread may not read
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputStream is = Utils.openPath(LiveWallpaperService.this, path);
                                final Movie decoded = Movie.decodeStream(is);
                                is.close();
                                // The result is handed to the handler's thread, so movie is set
                                // and drawn on the same thread as the other frame calls.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        movie = decoded;
                                        // null when the URL answers with no GIF
                                        if (movie != null) {
                                            drawGif();
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // a video through MediaPlayer on the engine's surface, muted
        private void playVideo(SurfaceHolder holder, String path) throws IOException {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            // An asset needs a file descriptor with offset and length, since it may sit inside the
            // APK; other paths go to MediaPlayer as they are.
            if (path.startsWith(Constant.PATH_ASSET)) {
                AssetFileDescriptor afd = getAssets().openFd(path.substring(Constant.PATH_ASSET.length()));
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0, 0);
            // prepare() is synchronous and throws IOException, which the catch in onSurfaceCreated
            // logs.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }

        // a GIF through Movie, one frame each GIF_FRAME_DELAY ms, stretched over the canvas
        private void drawGif() {
            // A queued frame is dropped first, so only one frame loop is pending even when drawGif
            // is called from several places.
            handler.removeCallbacks(drawGifFrame);
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                // Time is uptime modulo the duration, so the GIF loops: a 1,000 ms GIF at uptime
                // 12,345 ms shows the point 345 ms in. The max keeps a zero duration from dividing
                // by zero.
                movie.setTime((int) (SystemClock.uptimeMillis() % Math.max(movie.duration(), 1)));
                // Each axis is scaled on its own, which stretches the image: a 480×800 GIF on a
                // 1080×1920 canvas scales by 2.25 and 2.4.
                canvas.scale(canvas.getWidth() / (float) movie.width(), canvas.getHeight() / (float) movie.height());
                movie.draw(canvas, 0, 0);
                holder.unlockCanvasAndPost(canvas);
            }
            // Rescheduling stops while hidden, and onVisibilityChanged starts it again.
            if (isVisible()) {
                handler.postDelayed(drawGifFrame, GIF_FRAME_DELAY);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer != null) {
                if (visible) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            } else if (movie != null) {
                if (visible) {
                    drawGif();
                } else {
                    handler.removeCallbacks(drawGifFrame);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            handler.removeCallbacks(drawGifFrame);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            movie = null;
        }
    }
}
