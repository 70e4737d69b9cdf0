package android.app.wallpaper;

/**
 * Host fix for the tests: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * its signatures, and android-all 15 (SDK 35) lacks it, so without it no WallpaperManager loads.
 * The app never uses it.
 */
public final class WallpaperDescription {
}
