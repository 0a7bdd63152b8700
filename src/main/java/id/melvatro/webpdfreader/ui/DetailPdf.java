/*
 * Puts the PDF into the cache file reading.pdf on a background thread, then renders every page to
 * a bitmap and stacks the bitmaps as ImageViews. pdfFile is the override point, so a subclass that
 * returns an existing file skips the copy. showPages has to run on the UI thread because it adds
 * views.
 */
package id.melvatro.webpdfreader.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.config.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// Shows the PDF at DeskrispiDetail.linkpdf, a web address or a file among the assets, page by page.
public class DetailPdf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        setTitle(DeskrispiDetail.judulpdf);
        // Network and file work run off the main thread; only showPages and the error toast return
        // through runOnUiThread.
        new Thread(() -> {
            try {
                File file = pdfFile();
                runOnUiThread(() -> showPages(file));
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    protected File pdfFile() throws IOException {
        // The name is the same each time, so every open overwrites the previously cached PDF.
        File file = new File(getCacheDir(), "reading.pdf");
        // Any link starting with http, https included, is downloaded; anything else is opened as
        // an asset path.
        if (DeskrispiDetail.linkpdf.startsWith("http")) {
            if (!FileDownloader.downloadFile(DeskrispiDetail.linkpdf, file)) {
                throw new IOException("Download failed: " + DeskrispiDetail.linkpdf);
            }
        } else {
            try (InputStream in = getAssets().open(DeskrispiDetail.linkpdf)) {
                FileDownloader.copy(in, file);
            }
        }
        return file;
    }

    private void showPages(File file) {
        LinearLayout pages = findViewById(R.id.pages);
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // A PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Twice the page size in points, so a 595x842 page gives a 1190x1684 bitmap
                    // that takes width times height times 4 bytes.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // PDF pages can have transparent backgrounds, so white is painted before
                    // rendering.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView view = new ImageView(this);
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    pages.addView(view);
                }
            }
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
