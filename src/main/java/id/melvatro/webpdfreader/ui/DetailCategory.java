/*
 * Lists the PDFs whose category equals MainActivity.CATEGORY_NAME in a three-column grid. When
 * SettingsAlien.ON_OFF_DATA is "1" and a network is connected, the JSON is fetched from Utils.DATA
 * with Volley. Otherwise, or when that request fails, it is read from the bundled asset
 * alien_pdf_offline.json. Both paths parse the "Data" array the same way, keep entries whose
 * category matches exactly, order them by SettingsAlien.RANDOM_LIST and hand pdfLists to a new
 * PdfAdapter.
 */
package id.melvatro.webpdfreader.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import id.melvatro.webpdfreader.Model.PDF;
import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.adapter.PdfAdapter;
import id.melvatro.webpdfreader.config.SettingsAlien;
import id.melvatro.webpdfreader.config.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCategory extends AppCompatActivity {

    private RecyclerView recycPdf;
    private PdfAdapter adapter;
    /**
     * Both loaders append to this list; the online error path calls pdfoffline only after a failed
     * request, which has added nothing.
     */
    ArrayList<PDF> pdfLists;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categori);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_putih));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle(getString(R.string.categori)+" "+MainActivity.CATEGORY_NAME);
        recycPdf = findViewById(R.id.recPdf);
        recycPdf.setHasFixedSize(true);
        GridLayoutManager myLayoutManager = new GridLayoutManager(this, 3);
        recycPdf.setLayoutManager(myLayoutManager);
        pdfLists = new ArrayList<>();
        // Online data is used only when the switch is "1" and checkConnectivity passes; any other
        // switch value goes straight to the asset.
        if (SettingsAlien.ON_OFF_DATA.equals("1")){
            if (checkConnectivity()) {
                loadUrlRecent();
            }else{
                pdfoffline();
            }
        }else{
            pdfoffline();
        }

        RelativeLayout lay_adb = findViewById(R.id.layAds);
        Utils.ShowBannerNatives(this,lay_adb);
    }
    /**
     * True only when an active network exists and reports itself both connected and available; no
     * active network gives false.
     */
    private boolean checkConnectivity() {
        ConnectivityManager manager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetwork != null) {
            if (activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }
    /**
     * The dialog is dismissed first in both callbacks, so a parse failure still clears it. Volley
     * runs the callbacks on the main thread, which lets them touch the views directly.
     */
    private void loadUrlRecent() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utils.DATA, response -> {
            progressDialog.dismiss();
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray jsonArray = obj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jDo = jsonArray.getJSONObject(i);
                    String judulA = MainActivity.CATEGORY_NAME;
                    // Exact, case-sensitive match on name_category. Every entry must carry all
                    // seven keys: a missing one throws JSONException, which ends the loop and
                    // skips setting the adapter.
                    if (jDo.getString("name_category").equals(judulA)){
                        PDF m = new PDF(jDo.getInt("id"),jDo.getString("name_category"), jDo.getString("author"),
                                jDo.getString("title"),
                                jDo.getString("image"),
                                jDo.getString("link"),
                                jDo.getString("description"));
                        pdfLists.add(m);
                    }
                }
                // "1" sorts by id descending because the comparator passes object2 first, so ids
                // 3, 7, 5 become 7, 5, 3. "2" shuffles, and any other value keeps the order of the
                // JSON array.
                if (SettingsAlien.RANDOM_LIST.equals("1")){
                    Collections.sort(pdfLists, new Comparator<PDF>() {
                        @Override
                        public int compare(final PDF object1, final PDF object2) {
                            return Integer.compare(object2.getId(), object1.getId());
                        }
                    });
                }else if (SettingsAlien.RANDOM_LIST.equals("2")){
                    Collections.shuffle(pdfLists);
                }
                adapter = new PdfAdapter(pdfLists, this);
                recycPdf.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            // On any request error the asset list is shown instead, with a short toast of the
            // error.
            progressDialog.dismiss();
            pdfoffline();
            Toast.makeText(DetailCategory.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
        });
        // A new request queue is built on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; returns
     * null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try{
            InputStream is = getAssets().open("alien_pdf_offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch(IOException ex){
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Applies the same parse, filter and ordering as the online response, but to the asset text; a
     * JSONException shows a toast and leaves the grid without an adapter.
     */
    public void pdfoffline(){
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jsonArray = obj.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jDo = jsonArray.getJSONObject(i);
                String judulA = MainActivity.CATEGORY_NAME;
                if (jDo.getString("name_category").equals(judulA)){
                    PDF m = new PDF(jDo.getInt("id"),jDo.getString("name_category"), jDo.getString("author"),
                            jDo.getString("title"),
                            jDo.getString("image"),
                            jDo.getString("link"),
                            jDo.getString("description"));
                    pdfLists.add(m);
                }
            }

            if (SettingsAlien.RANDOM_LIST.equals("1")){
                Collections.sort(pdfLists, new Comparator<PDF>() {
                    @Override
                    public int compare(final PDF object1, final PDF object2) {
                        return Integer.compare(object2.getId(), object1.getId());
                    }
                });
            }else if (SettingsAlien.RANDOM_LIST.equals("2")){
                Collections.shuffle(pdfLists);
            }
            adapter = new PdfAdapter(pdfLists, this);
            recycPdf.setAdapter(adapter);
        } catch (JSONException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
