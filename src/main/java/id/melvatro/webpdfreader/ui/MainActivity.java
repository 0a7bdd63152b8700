/*
 * Builds the main screen from a JSON document with "Data" and "Category" arrays. The document
 * comes from Utils.DATA through Volley when data is switched on and a network is connected;
 * otherwise, or when the request fails, it comes from the asset alien_pdf_offline.json. Favourites
 * are reloaded from SharedPreference on every onResume. Static fields carry the chosen list, the
 * chosen category and the download folder to later screens.
 */
package id.melvatro.webpdfreader.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import id.melvatro.webpdfreader.Model.Categori;
import id.melvatro.webpdfreader.Model.PDF;
import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.adapter.FavoritePdfAdapter;
import id.melvatro.webpdfreader.adapter.HomePdfAdapter;
import id.melvatro.webpdfreader.config.SettingsAlien;
import id.melvatro.webpdfreader.config.SharedPreference;
import id.melvatro.webpdfreader.config.Utils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The main screen: the newest PDFs, the categories and the favourites.
public class MainActivity extends AppCompatActivity {
    /**
     * These are static so later screens can read what was chosen here; PdfAdapter sets pilihpdf on
     * a tap, and a category tap sets CATEGORY_NAME.
     */
    public static String pilihpdf = "", pos_download = "", CATEGORY_NAME = "";
    public static File dir;
    private RecyclerView recFav;
    private final SharedPreference sharedPreference = new SharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The licence check only shows a dialog, and setup continues behind it either way.
        Utils.CheckMrKim(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The app's own external Downloads folder, which DetailPdfOfllineActivity reads through
        // dir; mkdirs does nothing when the folder exists.
        dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        recFav = findViewById(R.id.recFav);
        recFav.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When ON_OFF_DATA is anything but "1" or no network is connected, the remote list is
        // never requested.
        if (SettingsAlien.ON_OFF_DATA.equals("1") && network != null && network.isConnected()) {
            // Volley delivers the response on the main thread, so showData can touch views; any
            // Volley error falls back to the asset.
            Volley.newRequestQueue(this).add(new StringRequest(Utils.DATA, this::showData, error -> showOffline()));
        } else {
            showOffline();
        }
        Utils.ShowBannerNatives(this, findViewById(R.id.layAds));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<PDF> favorites = sharedPreference.getFavorites(this);
        // Rebuilt on every resume, so favourites changed on another screen show on return.
        recFav.setAdapter(new FavoritePdfAdapter(favorites == null ? new ArrayList<>() : favorites, this));
    }

    private void showOffline() {
        try (InputStream in = getAssets().open("alien_pdf_offline.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file makes next() throw, which the catch below handles.
            showData(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void showData(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray data = obj.getJSONArray("Data");
            List<PDF> recent = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jDo = data.getJSONObject(i);
                recent.add(new PDF(jDo.getInt("id"), jDo.getString("name_category"), jDo.getString("author"),
                        jDo.getString("title"), jDo.getString("image"), jDo.getString("link"),
                        jDo.getString("description")));
            }
            // Highest id first, so ids 3, 9, 5 become 9, 5, 3.
            recent.sort((a, b) -> Integer.compare(b.getId(), a.getId()));
            // Keeps at most LIS_RECENT_HOME items: with a cap of 10 and 4 entries, min gives 4, so
            // subList stays in range. The copy detaches the result from the sorted list.
            recent = new ArrayList<>(recent.subList(0, Math.min(SettingsAlien.LIS_RECENT_HOME, recent.size())));
            RecyclerView recRecent = findViewById(R.id.recRecent);
            recRecent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recRecent.setAdapter(new HomePdfAdapter(recent, this));

            JSONArray categories = obj.getJSONArray("Category");
            LinearLayout layCategory = findViewById(R.id.layCategory);
            // Categories are capped the same way and added in JSON order, without sorting.
            for (int i = 0; i < Math.min(SettingsAlien.LIS_CATEGORY_HOME, categories.length()); i++) {
                JSONObject jCat = categories.getJSONObject(i);
                Categori categori = new Categori(jCat.getString("name_category"), jCat.getString("image"));
                View item = getLayoutInflater().inflate(R.layout.item_pdf, layCategory, false);
                ((TextView) item.findViewById(R.id.txtItem)).setText(categori.getNama_cat());
                Picasso.get().load(categori.getGambar_cat()).into((ImageView) item.findViewById(R.id.gbrItem));
                // The lambda captures this row's categori, so each row sets its own name.
                item.setOnClickListener(view -> {
                    CATEGORY_NAME = categori.getNama_cat();
                    startActivity(new Intent(this, DetailCategory.class));
                });
                layCategory.addView(item);
            }
        } catch (JSONException e) {
            // A missing key or a wrong type stops the rest of the build, while rows already on
            // screen stay there.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
