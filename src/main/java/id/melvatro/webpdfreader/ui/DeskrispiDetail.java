/*
 * Shows one PDF picked from one of three static adapter lists and lets the user bookmark it,
 * download it and open it. onCreate takes a position from the intent extras or saved state. It
 * uses MainActivity.pilihpdf to choose HomePdfAdapter.mFilteredList ("1"),
 * PdfAdapter.mFilteredList ("2") or FavoritePdfAdapter.pdflist ("3"), fills the views from that
 * item and records its link, title and expected local file in static fields. The bookmark icon's
 * tag holds the favorite state, which its click listener flips through SharedPreference.
 * downoadPdf waits four seconds and then runs DownloadFile, which saves into MainActivity.dir
 * through a .part file; the read button opens DetailPdf or DetailPdfOfllineActivity depending on
 * whether that file exists.
 */
package id.melvatro.webpdfreader.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import id.melvatro.webpdfreader.Model.PDF;
import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.adapter.FavoritePdfAdapter;
import id.melvatro.webpdfreader.adapter.HomePdfAdapter;
import id.melvatro.webpdfreader.adapter.PdfAdapter;
import id.melvatro.webpdfreader.config.FileDownloader;
import id.melvatro.webpdfreader.config.SharedPreference;
import id.melvatro.webpdfreader.config.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("ALL")
public class DeskrispiDetail extends AppCompatActivity {

    private TextView txtjudul, txtpenulis, txtkategori, txtdes;
    private ImageView back, gbrpdf, gbrfav;
    private Button btpdf;
    /**
     * Index into whichever list pilihpdf selects; the bookmark listener reads the same list at
     * this index at click time, so the list must keep its order while this screen is open.
     */
    private int position = 0;
    SharedPreference sharedPreference;
    CardView cdDown;
    /**
     * Static, so these outlive this activity instance and hold the values of the last item shown;
     * the read button passes no extras, so these fields are the only record here of the chosen
     * link and title.
     */
    public static String linkpdf, judulpdf;
    /**
     * Expected local copy, MainActivity.dir + "/" + title + ".pdf"; DownloadFile builds the same
     * path with new File(dir, title + ".pdf"), so an existence check on it sees a finished
     * download.
     */
    public static File filecek;
    private RelativeLayout layDown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskrispi_detail);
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
        setTitle(getString(R.string.description));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        cdDown = findViewById(R.id.cdDown);
        txtjudul = findViewById(R.id.txtjudul);
        txtpenulis = findViewById(R.id.txtpenulis);
        txtkategori = findViewById(R.id.txtkat);
        txtdes = findViewById(R.id.txtdes);
        gbrpdf = findViewById(R.id.gbrpdf);
        btpdf = findViewById(R.id.tbpdf);
        layDown = findViewById(R.id.layDownload);
        // The download progress layout stays hidden until downoadPdf shows it.
        layDown.setVisibility(View.GONE);
        sharedPreference = new SharedPreference();
        gbrfav = findViewById(R.id.gbrfav);

        // Position comes from the extras first, then from the saved state, else 1; Bundle.getInt
        // returns 0 when extras exist but lack the "position" key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
        } else if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        } else {
            position = 1;
        }
        // The three branches differ only in the list they read; if pilihpdf is none of "1", "2" or
        // "3", no view is filled and the bookmark tag is not set.
        if (MainActivity.pilihpdf.equals("1")){
            // The tag, not the drawable, is the state the click listener reads: "red" means stored
            // as a favorite, "gray" means not.
            if (checkFavoriteItem(HomePdfAdapter.mFilteredList.get(position))){
                gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_black_24dp));
                gbrfav.setTag("red");
            }else {
                gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_border_black_24dp));
                gbrfav.setTag("gray");
            }
            txtjudul.setText(HomePdfAdapter.mFilteredList.get(position).getJudul_pdf());
            txtpenulis.setText(HomePdfAdapter.mFilteredList.get(position).getNama_penulis());
            txtkategori.setText(HomePdfAdapter.mFilteredList.get(position).getNama_cat());
            txtdes.setText(HomePdfAdapter.mFilteredList.get(position).getDes_pdf());
            Picasso.get().load(HomePdfAdapter.mFilteredList.get(position).getGambar_url()).into(gbrpdf);
            linkpdf = HomePdfAdapter.mFilteredList.get(position).getpdf_url();
            judulpdf = HomePdfAdapter.mFilteredList.get(position).getJudul_pdf();
            filecek = new File(MainActivity.dir + "/" + judulpdf + ".pdf");
            // The download card shows only for a link starting with "http" whose file is not yet
            // in MainActivity.dir; an http(s) link with no "<dir>/Title.pdf" shows it, while an
            // existing file or any other kind of link hides it.
            if (linkpdf.startsWith("http")) {
                if (!filecek.exists()) {
                    cdDown.setVisibility(View.VISIBLE);
                } else {
                    cdDown.setVisibility(View.GONE);
                }
            } else {
                cdDown.setVisibility(View.GONE);
            }
        }else if (MainActivity.pilihpdf.equals("2")){
            if (checkFavoriteItem(PdfAdapter.mFilteredList.get(position))){
                gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_black_24dp));
                gbrfav.setTag("red");
            }else {
                gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_border_black_24dp));
                gbrfav.setTag("gray");
            }
            txtjudul.setText(PdfAdapter.mFilteredList.get(position).getJudul_pdf());
            txtpenulis.setText(PdfAdapter.mFilteredList.get(position).getNama_penulis());
            txtkategori.setText(PdfAdapter.mFilteredList.get(position).getNama_cat());
            txtdes.setText(PdfAdapter.mFilteredList.get(position).getDes_pdf());
            Picasso.get().load(PdfAdapter.mFilteredList.get(position).getGambar_url()).into(gbrpdf);
            linkpdf = PdfAdapter.mFilteredList.get(position).getpdf_url();
            judulpdf = PdfAdapter.mFilteredList.get(position).getJudul_pdf();
            filecek = new File(MainActivity.dir + "/" + judulpdf + ".pdf");
            if (linkpdf.startsWith("http")) {
                if (!filecek.exists()) {
                    cdDown.setVisibility(View.VISIBLE);
                } else {
                    cdDown.setVisibility(View.GONE);
                }
            } else {
                cdDown.setVisibility(View.GONE);
            }
        }else if (MainActivity.pilihpdf.equals("3")){
            if (checkFavoriteItem(FavoritePdfAdapter.pdflist.get(position))){
                gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_black_24dp));
                gbrfav.setTag("red");
            }else {
                gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_border_black_24dp));
                gbrfav.setTag("gray");
            }
            txtjudul.setText(FavoritePdfAdapter.pdflist.get(position).getJudul_pdf());
            txtpenulis.setText(FavoritePdfAdapter.pdflist.get(position).getNama_penulis());
            txtkategori.setText(FavoritePdfAdapter.pdflist.get(position).getNama_cat());
            txtdes.setText(FavoritePdfAdapter.pdflist.get(position).getDes_pdf());
            Picasso.get().load(FavoritePdfAdapter.pdflist.get(position).getGambar_url()).into(gbrpdf);
            linkpdf = FavoritePdfAdapter.pdflist.get(position).getpdf_url();
            judulpdf = FavoritePdfAdapter.pdflist.get(position).getJudul_pdf();
            filecek = new File(MainActivity.dir + "/" + judulpdf + ".pdf");
            if (linkpdf.startsWith("http")) {
                if (!filecek.exists()) {
                    cdDown.setVisibility(View.VISIBLE);
                } else {
                    cdDown.setVisibility(View.GONE);
                }
            } else {
                cdDown.setVisibility(View.GONE);
            }
        }


        gbrfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "gray" in any letter case adds the item and switches the tag to "red"; any other
                // tag removes it and switches to "gray". The item is fetched again from the same
                // list and position used in onCreate.
                String status = gbrfav.getTag().toString();
                if (MainActivity.pilihpdf.equals("1")) {
                if (status.equalsIgnoreCase("gray")) {
                    sharedPreference.addFavorite(DeskrispiDetail.this, HomePdfAdapter.mFilteredList.get(position));
                    gbrfav.setTag("red");
                    gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_black_24dp));
                } else {
                    sharedPreference.removeFavorite(DeskrispiDetail.this, HomePdfAdapter.mFilteredList.get(position));
                    gbrfav.setTag("gray");
                    gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_border_black_24dp));
                }
            }else if (MainActivity.pilihpdf.equals("2")){
                if (status.equalsIgnoreCase("gray")) {
                    sharedPreference.addFavorite(DeskrispiDetail.this, PdfAdapter.mFilteredList.get(position));
                    gbrfav.setTag("red");
                    gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_black_24dp));
                } else {
                    sharedPreference.removeFavorite(DeskrispiDetail.this, PdfAdapter.mFilteredList.get(position));
                    gbrfav.setTag("gray");
                    gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_border_black_24dp));
                }
            }else if (MainActivity.pilihpdf.equals("3")){
                if (status.equalsIgnoreCase("gray")) {
                    sharedPreference.addFavorite(DeskrispiDetail.this, FavoritePdfAdapter.pdflist.get(position));
                    gbrfav.setTag("red");
                    gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_black_24dp));
                } else {
                    sharedPreference.removeFavorite(DeskrispiDetail.this, FavoritePdfAdapter.pdflist.get(position));
                    gbrfav.setTag("gray");
                    gbrfav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_border_black_24dp));
                }
            }
        }
        });
        btpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on each tap: a missing local file opens DetailPdf, and an
                // existing one sets MainActivity.pos_download to "2" and opens
                // DetailPdfOfllineActivity, so a download that finishes while this screen is open
                // changes the target.
                if (!filecek.exists()) {
                    Intent intent = new Intent(DeskrispiDetail.this, DetailPdf.class);
                    startActivity(intent);
                } else {
                    MainActivity.pos_download = "2";
                    Intent intent = new Intent(DeskrispiDetail.this,DetailPdfOfllineActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Hands the ad container to Utils.ShowBannerNatives after the content is set up.
        RelativeLayout lay_adb = findViewById(R.id.layAds);
        Utils.ShowBannerNatives(this,lay_adb);
    }

    /**
     * Back closes the screen, the same as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Returns true when any stored favorite equals checkApp by PDF.equals; a null list gives
     * false, like an empty one. The list is fetched through sharedPreference.getFavorites on each
     * call.
     */
    public boolean checkFavoriteItem(PDF checkApp) {
        boolean check = false;
        List<PDF> favorites = sharedPreference.getFavorites(this);
        if (favorites != null) {
            for (PDF app : favorites) {
                if (app.equals(checkApp)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }
    /**
     * Shows the download layout, then after 4000 ms (1000 ms ticks, ignored) hides it, shows an
     * interstitial through Utils, starts DownloadFile with linkpdf and judulpdf + ".pdf", and
     * hides the download card. The card is hidden when the download starts, not when it ends. The
     * static fields are read when the timer finishes, not when the button is tapped.
     */
    public void downoadPdf(View view){
        layDown.setVisibility(View.VISIBLE);
        new CountDownTimer(4000, 1000) {
            public void onFinish() {
                layDown.setVisibility(View.GONE);
                Utils.ShowInterstitialAds(DeskrispiDetail.this,0);
                Toast.makeText(getApplicationContext(), "Save file name " + judulpdf, Toast.LENGTH_LONG).show();
                new DownloadFile().execute(linkpdf, judulpdf + ".pdf");
                cdDown.setVisibility(View.GONE);
            }
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }
    /**
     * Resolves both paths with getCanonicalPath, which collapses "." and ".." and resolves links,
     * then requires the file path to start with the base path plus a separator. The separator
     * matters: with base "/x/pdfs", the file "/x/pdfs2/a.pdf" passes a bare prefix test but fails
     * against "/x/pdfs/".
     */
    private boolean isInsideDir(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
    /**
     * Runs off the main thread; its parameters are the URL and the file name, in that order.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            // The file name comes from the item's title; if it resolves outside MainActivity.dir,
            // for instance because the title holds "../", nothing is created or downloaded.
            final File pdfFile = new File(MainActivity.dir, fileName);
            final File partFile = new File(MainActivity.dir, fileName + ".part");
            try {
                if (!isInsideDir(MainActivity.dir, pdfFile)) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The download goes to "<name>.part" first. Only a successful
            // FileDownloader.downloadFile renames it to the final name, and a failure deletes it,
            // so the .pdf existence checks don't see a partial file. A failing createNewFile is
            // only logged, and the download is still attempted.
            try {
                partFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (FileDownloader.downloadFile(fileUrl, partFile)) {
                partFile.renameTo(pdfFile);
            } else {
                partFile.delete();
            }
            return null;
        }
    }
    @Override
    public void onResume(){
        super.onResume();
    }
}
