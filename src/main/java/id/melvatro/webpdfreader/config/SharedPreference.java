/*
 * Each call rereads or rewrites the whole list as Gson JSON under the key PDF_Favorite in the
 * private PDF_APP preferences.
 */
package id.melvatro.webpdfreader.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.melvatro.webpdfreader.Model.PDF;

import java.util.ArrayList;
import java.util.List;

// The favourite PDFs, kept as JSON in the app's SharedPreferences.
public class SharedPreference {
    private static final String PREFS_NAME = "PDF_APP";
    private static final String FAVORITES = "PDF_Favorite";

    public List<PDF> getFavorites(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(FAVORITES, null);
        // Returns null, not an empty list, when nothing has been saved; MainActivity.onResume puts
        // an empty list in its place.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<PDF>>() {}.getType());
    }

    public void addFavorite(Context context, PDF pdf) {
        List<PDF> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // Nothing checks for duplicates, so adding the same PDF twice stores it twice.
        favorites.add(pdf);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, PDF pdf) {
        List<PDF> favorites = getFavorites(context);
        if (favorites != null) {
            // remove drops the first element that PDF.equals matches; with no saved list, nothing
            // is written.
            favorites.remove(pdf);
            saveFavorites(context, favorites);
        }
    }

    private void saveFavorites(Context context, List<PDF> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(FAVORITES, new Gson().toJson(favorites));
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new value for the next getFavorites.
        editor.apply();
    }
}
