/*
 * Process-wide store of the catalogue in memory and of the user's favourites on disk. Contents and
 * categories sit in plain lists filled by callers; categories are deduplicated by name, and
 * contents are looked up by category. Favourites are a JSON array string in SharedPreferences,
 * keyed by the wallpaper path. Each call reads that string again, edits it and writes it back, so
 * favourites survive restarts and every screen sees the same set.
 */
package com.brimelin.livewall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimelin.livewall.entity.Category;
import com.brimelin.livewall.entity.Content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContentDataset {

    private static final String PREF_FAVORITES = "favorites";
    private static final String KEY_LIST_FAVORITES = "list_favorites";

    private static ContentDataset instance;

    private ArrayList<Content> listContents = new ArrayList<>();
    private ArrayList<Category> listCategories = new ArrayList<>();

    public static ContentDataset getInstance() {
        if (instance == null) {
            instance = new ContentDataset();
        }
        return instance;
    }

    public void insertAllContent(List<Content> contents) {
        listContents.clear();
        listContents.addAll(contents);
    }

    /**
     * A repeated name is ignored, so the first image given for a category stays.
     */
    public void addCategoryList(String name, String imageName) {
        for (Category category : listCategories) {
            if (category.getName().equals(name)) {
                return;
            }
        }
        listCategories.add(new Category(name, imageName));
    }

    public List<Category> getListCategories() {
        // This is the internal list itself, so callers see later additions.
        return listCategories;
    }

    public List<Content> getContentsByCategoryName(String name) {
        List<Content> contents = new ArrayList<>();
        for (Content content : listContents) {
            if (content.getCategory().equals(name)) {
                contents.add(content);
            }
        }
        return contents;
    }

    // favourites are kept in the SharedPreferences, as a JSON array, across restarts
    public List<Content> getListFavorites(Context context) {
        List<Content> favorites = new ArrayList<>();
        JSONArray array = readFavorites(context);
        for (int a = 0; a < array.length(); a++) {
            JSONObject jsonObject = array.optJSONObject(a);
            Content content = new Content();
            content.setPath(jsonObject.optString("path"));
            // org.json drops a key put with a null value, so a null thumb is never stored;
            // checking has() returns null here rather than an empty string.
            content.setPathThumb(jsonObject.has("path_thumb") ? jsonObject.optString("path_thumb") : null);
            content.setCategory(jsonObject.optString("category"));
            content.setWpType(jsonObject.optInt("type"));
            favorites.add(content);
        }
        return favorites;
    }

    public boolean isFavorite(Context context, Content content) {
        return indexOfFavorite(readFavorites(context), content) >= 0;
    }

    public void toggleFavorite(Context context, Content content) {
        JSONArray array = readFavorites(context);
        // Favourites are matched by path alone: a toggle removes the first entry with that path,
        // or appends a new one.
        int index = indexOfFavorite(array, content);
        if (index >= 0) {
            array.remove(index);
        } else {
            try {
                array.put(new JSONObject()
                        .put("path", content.getPath())
                        .put("path_thumb", content.getPathThumb())
                        .put("category", content.getCategory())
                        .put("type", content.getWpType()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // apply() updates the in-memory preferences at once, so an isFavorite call straight after
        // sees the change.
        getPreferences(context).edit().putString(KEY_LIST_FAVORITES, array.toString()).apply();
    }

    private int indexOfFavorite(JSONArray array, Content content) {
        for (int a = 0; a < array.length(); a++) {
            if (array.optJSONObject(a).optString("path").equals(content.getPath())) {
                return a;
            }
        }
        return -1;
    }

    private JSONArray readFavorites(Context context) {
        try {
            // A missing key reads as an empty array, and so does unreadable JSON, which the next
            // toggle then overwrites.
            return new JSONArray(getPreferences(context).getString(KEY_LIST_FAVORITES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FAVORITES, Context.MODE_PRIVATE);
    }
}
