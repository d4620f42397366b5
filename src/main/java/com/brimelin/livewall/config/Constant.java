/*
 * Shared app constants: field names read from the content JSON, keys for passing content between
 * screens, wallpaper type codes, a wallpaper delay, a broadcast action and filter mode values.
 */
package com.brimelin.livewall.config;

public class Constant {

    public static final String PATH_ASSET = "file:///android_asset/";

    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL = 1;

    /**
     * These JSON and key fields are public static but not final, so any code can reassign them at
     * run time and every later reader sees the new value.
     */
    public static String JSONARRAY_NAME = "alllistcontent";
    public static String JSONARRAY_CONTENTNAME = "content_title";
    public static String JSONARRAY_CONTENTPATH = "content_url";
    public static String JSONARRAY_CONTENTPATH_THUMB = "content_url_thumb";
    public static String JSONARRAY_CONTENTTYPE = "content_type";
    public static String JSONARRAY_CONTENTCATEGORY = "content_category";
    public static String JSONARRAY_CONTENTIMAGE = "content_image";
    public static String JSONARRAY_CONTENTCATEGORY_IMG = "content_cat_img";
    public static String CONTENTTYPE_ARTICLE = "article";
    public static String JSONARRAY_ADSNAME = "adsonlineconfig";

    public static String KEY_LIST_ALLCONTENT = "list_allcontent";
    public static String KEY_CONTENT_TITLE = "content_title";
    public static String KEY_CONTENT_PATH = "content_path";
    public static String KEY_CONTENT_TYPE = "content_type";
    public static String KEY_CONTENT_CATEGORY = "content_category";
    public static String KEY_TITLE_CATEGORY = "title_category";

    /**
     * ContentController compares Content.getWpType with these codes to pick the badge icon and how
     * the wallpaper screen opens; any other value gets no badge.
     */
    public static int WP_TYPE_IMAGE = 1;
    public static int WP_TYPE_GIF = 2;
    public static int WP_TYPE_VIDEO = 3;

    /**
     * Intent extra key under which ContentController passes the tapped Content to
     * WallpaperActivity.
     */
    public static final String KEY_CONTENT = "key_content";

    public static final int DELAY_SET_WALLPAPER = 2000;

    // broadcast
    public static final String BROADCAST_REFRESH_LIST_FAV = "refresh_list_fav";

    // filter mode

    public static int MODE_FILTER_NOQUERY = 1;
    public static int MODE_FILTER_ANYQUERY = 2;


}
