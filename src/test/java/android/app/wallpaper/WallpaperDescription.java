// Test-only: an API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names; SDK 35 lacks it.
package android.app.wallpaper;

/**
 * Left empty on purpose: the class only has to exist for the shadow to load.
 */
public class WallpaperDescription {
}
