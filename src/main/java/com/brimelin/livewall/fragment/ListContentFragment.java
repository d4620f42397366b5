/*
 * Builds the main wallpaper screen. A background task loads a JSON catalog from the app's assets,
 * turns each entry into a Content, and registers it and its category with the shared
 * ContentDataset. displayData then lays the items out either as category cards or as a flat
 * three-column masonry grid. The noGrouping flag picks the mode, and two floating buttons flip it
 * and reload through fetchData. currentFab records which button the scroll listener shows or
 * hides. Each reload clears listContents and the views first, and in flat mode native-ad rows may
 * be spliced into listContents between wallpapers.
 */
package com.brimelin.livewall.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brimelin.livewall.R;
import com.brimelin.livewall.action.ActionClickItem;
import com.brimelin.livewall.activity.MainActivity;
import com.brimelin.livewall.activity.SubListContentActivity;
import com.brimelin.livewall.ads.AdsAssistants;
import com.brimelin.livewall.ads.AdsObj;
import com.brimelin.livewall.config.Constant;
import com.brimelin.livewall.config.ContentConfig;
import com.brimelin.livewall.controller.ContentController;
import com.brimelin.livewall.entity.Category;
import com.brimelin.livewall.entity.Content;
import com.brimelin.livewall.net.flask.masonry.MasonryGridView;
import com.brimelin.livewall.util.AlertDialogManager;
import com.brimelin.livewall.util.ContentDataset;
import com.brimelin.livewall.util.FilterAction;
import com.brimelin.livewall.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListContentFragment extends Fragment implements FilterAction {

    private MasonryGridView masonryGridView;

    private LocalBroadcastManager localBroadcastManager;
    private AlertDialogManager alert = new AlertDialogManager();

    private SwipeRefreshLayout swipeContainer;
    /**
     * Mixed list: it holds Content items and, in flat mode, LinearLayout ad rows inserted by
     * prepareNative; the grid-building loop tells them apart with instanceof.
     */
    private ArrayList<Object> listContents;
    private MainActivity act;
    private ContentController contentController;
    private int modeFilter;
    /**
     * Cycling counter kept between 1 and 4 by the parsing loops: once it passes 3 it resets to 0
     * and is then incremented.
     */
    private int resIdPosition;
    private NestedScrollView nestedScrollView;
    /**
     * false shows category cards and true shows every wallpaper in the masonry grid; displayData
     * forces true when there is at most one category.
     */
    private boolean noGrouping;
    /**
     * currentFab points to the button that switches away from the mode being loaded, and the
     * scroll listener toggles only that button.
     */
    private FloatingActionButton fabViewAll, fabGroup, currentFab;
    private int columnWidth;
    private LinearLayout layoutMasonryGridView;
    private LinearLayout layoutCategory;

    private AdsAssistants adsAssistants;
    private AdsObj adsObj;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_listcontent, container, false);
        setHasOptionsMenu(true);

        act = (MainActivity) getActivity();

        contentController = new ContentController(act);

        adsAssistants = new AdsAssistants(getActivity());
        // Session ad settings; prepareNative reads its item thresholds from here.
        adsObj = adsAssistants.getSessionAdsObj();

        swipeContainer = viewRoot.findViewById(R.id.swipeContainer);
        // Pull-to-refresh rebuilds the whole screen from the JSON catalog.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        listContents = new ArrayList<>();

        nestedScrollView = viewRoot.findViewById(R.id.nested_scrollview);
        layoutMasonryGridView = viewRoot.findViewById(R.id.linear_masonry);
        layoutCategory = viewRoot.findViewById(R.id.linear_category);

        fabViewAll = viewRoot.findViewById(R.id.fab_viewAll);
        fabGroup = viewRoot.findViewById(R.id.fab_grouping);
        // Both buttons start hidden; displayData shows the right one once the data and the
        // category count are known.
        fabViewAll.hide();
        fabGroup.hide();

        currentFab = fabViewAll;
        fabViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the flat list. The next load should offer the group button, so
                // currentFab moves to fabGroup before fetchData runs.
                noGrouping = true;
                act.clearAdsBanner();
                fabViewAll.hide();
                currentFab = fabGroup;
                fetchData();
                Toast.makeText(act, getString(R.string.view_all), Toast.LENGTH_SHORT).show();
                act.updateTabTitle(getString(R.string.tabs_title_1));
            }
        });
        fabGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to category cards and shows the banner again; in flat mode,
                // prepareNative chooses between banner and native ads instead.
                noGrouping = false;
                act.clearAdsBanner();
                fabGroup.hide();
                currentFab = fabViewAll;
                fetchData();
                Toast.makeText(act, getString(R.string.group_all), Toast.LENGTH_SHORT).show();
                act.updateTabTitle(getString(R.string.tabs_title_1_category));
                act.showAdsBanner();
            }
        });

        // Starts the first load; the refresh and button listeners above reuse the same fetchData
        // path.
        listContents = new ArrayList<>();
        fetchData();

        initReceiver();

        return viewRoot;
    }

    /**
     * Renders listContents after MyTask has filled it. With two or more categories and grouping
     * on, it replaces the list with one synthetic Content per category; otherwise the parsed
     * wallpapers stay, possibly with ad rows added. Each call adds a new three-column
     * MasonryGridView to layoutMasonryGridView, and the item views are built in a posted Runnable.
     */
    private void displayData() {

        final List<Category> listCategories = ContentDataset.getInstance().getListCategories();

        if (listCategories.size() > 1) {
            // Scrolling down (yScroll grows) hides the current button and scrolling up shows it;
            // an unchanged position leaves it as it is.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int xScroll, int yScroll, int oldX, int oldY) {
                    if (oldY < yScroll) {
                        currentFab.hide();
                    } else if (oldY > yScroll) {
                        currentFab.show();
                    }
                }
            });
            currentFab.show();
        } else {
            // With zero or one category there is nothing to group, so the flat grid is used
            // whatever the button state.
            noGrouping = true;
            currentFab.hide();
        }

        if (listCategories.size() > 1 && !noGrouping) {
            // Each category becomes a Content whose name is the category name and whose path and
            // contentImage are its image name. The parsed wallpapers leave listContents here but
            // stay in ContentDataset, where the card counts read them.
            ArrayList<Object> catList = new ArrayList<>();
            resIdPosition = 0;
            for (int a = 0; a < listCategories.size(); a++) {
                if (resIdPosition > 3) {
                    resIdPosition = 0;
                }
                Category category = listCategories.get(a);
                Content itemContent = new Content();
                itemContent.setName(category.getName());
                itemContent.setPath(category.getImageName());
                itemContent.setCategory(getString(R.string.app_name));
                if (category.getImageName() != null) {
                    itemContent.setContentImage(category.getImageName());
                }
                resIdPosition++;
                catList.add(itemContent);
            }
            listContents.clear();
            listContents.addAll(catList);
        }

        masonryGridView = new MasonryGridView(getContext(), 3);
        layoutMasonryGridView.addView(masonryGridView);

        if (noGrouping) {
            layoutCategory.setVisibility(View.GONE);
            layoutMasonryGridView.setVisibility(View.VISIBLE);
        } else {
            layoutCategory.setVisibility(View.VISIBLE);
            layoutMasonryGridView.setVisibility(View.GONE);
            act.updateTabTitle(getString(R.string.tabs_title_1_category));
        }

        if (noGrouping) {
            prepareNative();
        }

        // Posted so the item views are built after layoutMasonryGridView has been laid out,
        // because the ad row height depends on its measured width.
        layoutMasonryGridView.post(new Runnable() {
            @Override
            public void run() {
                for (int a = 0; a < listContents.size(); a++) {
                    if (noGrouping) {
                        if (listContents.get(a) instanceof Content) {
                            contentController.addItemWallpaperView(listContents.get(a),
                                    layoutMasonryGridView, masonryGridView);
                        } else {
                            LinearLayout item = (LinearLayout) listContents.get(a);
                            // An ad row is a third of the container width plus 100 px tall; for
                            // example, 1080 px wide gives 1080 / 3 + 100 = 460.
                            int length = layoutMasonryGridView.getMeasuredWidth() / 3 + 100;
                            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, length));
                            masonryGridView.addView(item);
                        }
                    } else {
                        addItemCategoryView(listContents.get(a));
                    }
                }
                if (noGrouping) {
                    fabGroup.show();
                    fabViewAll.hide();
                } else {
                    fabViewAll.show();
                    fabGroup.hide();
                }
                // A single category hides both buttons, since grouping needs more than one
                // category (see the check above).
                if (listCategories.size() == 1) {
                    fabGroup.hide();
                    fabViewAll.hide();
                }
            }
        });
    }


    /**
     * Builds one category card with its icon, capitalized name and per-type wallpaper counts,
     * taken from ContentDataset by category name. The counts are written back into the Content so
     * they travel with it to SubListContentActivity.
     */
    private void addItemCategoryView(Object object) {
        // In category mode the grid view is hidden, and the cards go into layoutCategory instead.
        masonryGridView.setVisibility(View.GONE);
        final Content categoryItem = (Content) object;

        RelativeLayout layoutItem = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_category, null);
        ImageView iconCategory = layoutItem.findViewById(R.id.iv_category);

        contentController.displayImage(iconCategory, categoryItem, null);
        TextView tvCatName = layoutItem.findViewById(R.id.tv_category_name);
        tvCatName.setText(Utils.capitalizeFirstLetter(categoryItem.getName()));

        // count the wallpapers of each type in this category
        int imageSize = 0;
        int gifSize = 0;
        int videoSize = 0;
        List<Content> listContent = ContentDataset.getInstance().getContentsByCategoryName(categoryItem.getName());
        for (int a = 0; a < listContent.size(); a++) {
            // Entries whose type matches none of the three constants, such as wpType 0 from an
            // unknown extension, are not counted.
            if (listContent.get(a).getWpType() == Constant.WP_TYPE_IMAGE) {
                imageSize++;
            } else if (listContent.get(a).getWpType() == Constant.WP_TYPE_GIF) {
                gifSize++;
            } else if (listContent.get(a).getWpType() == Constant.WP_TYPE_VIDEO) {
                videoSize++;
            }
        }

        categoryItem.setNumberImage(imageSize);
        categoryItem.setNumberGif(gifSize);
        categoryItem.setNumberVideo(videoSize);

        LinearLayout layoutIconImage = layoutItem.findViewById(R.id.layout_icon_image);
        // A type with no wallpapers has its icon row removed rather than showing 0.
        if (imageSize > 0) {
            TextView tvIconCount = layoutIconImage.findViewById(R.id.tv_image_count);
            act.animateValue(tvIconCount, imageSize);
        } else {
            layoutIconImage.setVisibility(View.GONE);
        }
        LinearLayout layoutIconGif = layoutItem.findViewById(R.id.layout_icon_gif);
        if (gifSize > 0) {
            TextView tvIconCount = layoutIconGif.findViewById(R.id.tv_gif_count);
            act.animateValue(tvIconCount, gifSize);
        } else {
            layoutIconGif.setVisibility(View.GONE);
        }
        LinearLayout layoutIconVideo = layoutItem.findViewById(R.id.layout_icon_video);
        if (videoSize > 0) {
            TextView tvIconCount = layoutIconVideo.findViewById(R.id.tv_video_count);
            act.animateValue(tvIconCount, videoSize);
        } else {
            layoutIconVideo.setVisibility(View.GONE);
        }

        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity start is wrapped in an ActionClickItem and handed to MainActivity
                // rather than run here.
                act.actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {
                        String listName = categoryItem.getName();
                        Intent intent = new Intent(getActivity(), SubListContentActivity.class);
                        intent.putExtra(Constant.KEY_TITLE_CATEGORY, listName);
                        // The whole Content goes along as a Parcelable extra, including the counts
                        // set above, and the result returns to the activity under request code 11.
                        intent.putExtra(Constant.KEY_CONTENT, categoryItem);
                        act.startActivityForResult(intent, 11);
                    }
                });
            }
        });

        layoutCategory.addView(layoutItem);
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(act);
    }

    /**
     * Empties both containers and listContents so a reload starts from nothing. The null checks
     * cover the first call, before displayData has created the grid.
     */
    private void refreshList() {
        if (layoutCategory != null) {
            layoutCategory.removeAllViews();
        }
        if (masonryGridView != null) {
            masonryGridView.removeAllViews();
        }
        listContents.clear();
    }

    private void fetchData() {
        refreshList();

        // Loading and parsing happen in MyTask, and the results reach the UI thread in
        // onPostExecute.
        new MyTask().execute(ContentConfig.URL_FILE_DATA_JSON_ONLINE);

        // The swipe spinner stops as soon as the task starts; the task's ProgressDialog covers the
        // wait instead.
        swipeContainer.setRefreshing(false);
    }


    public void showToast(String mess) {
        Toast.makeText(getActivity(), mess, Toast.LENGTH_LONG).show();
    }

    /**
     * Walks the asset tree recursively: a path that lists children is a folder, and each child is
     * visited. A leaf whose path contains .html becomes a Content appended to listContents, named
     * by dropping every slash and .html, so themes/sea.html becomes themessea. Returns false on
     * the first IOException, which also stops the walk of the remaining siblings.
     */
    private boolean listAssetFiles(String path) {
        String[] list;
        try {
            list = getActivity().getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    if (!listAssetFiles(path + "/" + file))
                        return false;
                }
            } else if (path.contains(".html")) {
                if (resIdPosition > 3) {
                    resIdPosition = 0;
                }
                Content item = new Content();
                item.setPath(path);
                item.setName(path.replace("/", "").replace(".html", ""));
                item.setCategory(getString(R.string.app_name));
                resIdPosition++;
                listContents.add(item);
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @Override
    public void setCurrentListContent(ArrayList<Content> listContents) {

    }

    @Override
    public void doFilter(int mode) {
        modeFilter = mode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Loads the JSON catalog off the UI thread, then turns it into Content items on the UI thread,
     * with a non-cancelable dialog showing in the meantime.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String jsonContent = null;

            try {
                // Reads the catalog named by ContentConfig.FILE_JSON_NAME from the app's assets
                // and decodes it as UTF-8.
                InputStream is = getActivity().getAssets().open(ContentConfig.FILE_JSON_NAME);

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                jsonContent = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
                // A null result makes onPostExecute show the connection error alert.
                return null;
            }

            return jsonContent;
        }


        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            ArrayList<Content> subList = new ArrayList<>();
            // Null or empty text counts as a load failure, and nothing is displayed.
            if (jsonStr != null && jsonStr.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray array = jsonObj.getJSONArray(Constant.JSONARRAY_NAME);
                    int jsonlength = array.length();
                    // Ids are assigned in file order, starting at 1.
                    int id = 1;
                    for (int a = 0; a < jsonlength; a++) {
                        if (resIdPosition > 3) {
                            resIdPosition = 0;
                        }
                        JSONObject jsonObject = array.getJSONObject(a);
                        String path = jsonObject.getString(Constant.JSONARRAY_CONTENTPATH);
                        String pathThumb = null;
                        if (jsonObject.has(Constant.JSONARRAY_CONTENTPATH_THUMB)) {
                            pathThumb = jsonObject.getString(Constant.JSONARRAY_CONTENTPATH_THUMB);
                        }
                        int wpType = 0;
                        // The type comes from the file extension: .jpg or .png is an image, .gif a
                        // GIF and .mp4 a video; any other ending leaves 0.
                        if (path.endsWith(".jpg") || path.endsWith(".png")) {
                            wpType = Constant.WP_TYPE_IMAGE;
                        } else if (path.endsWith(".gif")) {
                            wpType = Constant.WP_TYPE_GIF;
                        } else if (path.endsWith(".mp4")) {
                            wpType = Constant.WP_TYPE_VIDEO;
                        }
                        // Relative paths get the asset prefix, so wall1.jpg becomes
                        // Constant.PATH_ASSET + wall1.jpg. Anything starting with http is kept as
                        // it is, and the thumbnail is prefixed only in the relative case.
                        if (!path.startsWith("http")) {
                            path = Constant.PATH_ASSET + path;
                            if (pathThumb != null) {
                                pathThumb = Constant.PATH_ASSET + pathThumb;
                            }
                        }
                        String categories = jsonObject.getString(Constant.JSONARRAY_CONTENTCATEGORY);
                        String categoryIcon = null;
                        // isNull is true for both a missing key and a JSON null; in that case the
                        // category icon falls back to the thumbnail, then to the wallpaper path
                        // itself.
                        if (!jsonObject.isNull(Constant.JSONARRAY_CONTENTCATEGORY_IMG)) {
                            categoryIcon = jsonObject.getString(Constant.JSONARRAY_CONTENTCATEGORY_IMG);
                            if (categoryIcon != null && !(categoryIcon.startsWith("http://") || categoryIcon.startsWith("https://"))) {
                                categoryIcon = Constant.PATH_ASSET + categoryIcon;
                            }
                        } else {
                            if (pathThumb != null) {
                                categoryIcon = pathThumb;
                            } else {
                                categoryIcon = path;
                            }
                        }

                        Content item = new Content();
                        item.setId(id);
                        item.setPath(path);
                        item.setPathThumb(pathThumb);
                        // Only the first letter is capitalized, so nature becomes Nature and the
                        // rest of the string is unchanged.
                        item.setCategory(categories.substring(0, 1).toUpperCase() + categories.substring(1));
                        item.setCategoryImage(categoryIcon);
                        item.setWpType(wpType);
                        resIdPosition++;
                        // The category and its icon are registered for every parsed item, not once
                        // per category.
                        ContentDataset.getInstance().addCategoryList(item.getCategory(), item.getCategoryImage());
                        subList.add(item);
                        id++;
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                // The dataset is filled before displayData runs, because displayData and the
                // category cards read categories and per-category contents from it.
                ContentDataset.getInstance().insertAllContent(subList);

                listContents.clear();
                listContents.addAll(subList);
                displayData();

            } else {
                showToast("Server Connection Error");
                alert.showAlertDialog(getActivity(), "Server Connection Error",
                        "May Server Under Maintaines Or Low Network", false);
            }
        }

    }

    /**
     * Takes a frame from a video source as a thumbnail and then hides the spinner. If extraction
     * throws, the bitmap stays null and the ImageView is given null.
     */
    private class BitmapThumbnailTask extends AsyncTask<String, String, Bitmap> {

        private ImageView ivWallpaper;
        private SpinKitView spinkitProgress;

        public BitmapThumbnailTask(ImageView ivWallpaper, SpinKitView spinkitProgress) {
            this.ivWallpaper = ivWallpaper;
            this.spinkitProgress = spinkitProgress;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                bitmap = Utils.retriveVideoFrameFromVideo(params[0]);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (spinkitProgress != null) {
                spinkitProgress.setVisibility(View.GONE);
            }
            ivWallpaper.setImageBitmap(bitmap);
        }
    }

    /**
     * In flat mode, splices native-ad rows into listContents when native ads are on and the list
     * has more than getMAX_ITEM_SHOW_LISTNATIVE items; otherwise the banner is shown.
     */
    private void prepareNative() {
        if (adsAssistants.isShowNativeAds() && listContents.size() > adsObj.getMAX_ITEM_SHOW_LISTNATIVE()) {
            // Inserts a row every getITEM_PER_AD positions, skipping 0, and the <= bound follows
            // the list as it grows. With 12 items and 5 per ad, rows go in at 5 (size 13) and at
            // 10 (size 14), then a = 15 ends the loop.
            for (int a = 0; a <= listContents.size(); a+=adsObj.getITEM_PER_AD()) {
                if (a > 0) {
                    LinearLayout bannerItem = (LinearLayout) getLayoutInflater().inflate(R.layout.listcontent_item_adnative2, null);
                    listContents.add(a, bannerItem);
                }
            }
            // Hands the container and the list, with its inserted rows, to AdsAssistants to set up
            // and load the native ads.
            adsAssistants.setUpAndLoadNativeExpressAds(act, layoutMasonryGridView, listContents);
        } else {
            act.showAdsBanner();
        }
    }
}
