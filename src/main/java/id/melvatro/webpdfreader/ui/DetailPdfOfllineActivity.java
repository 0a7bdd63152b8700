/*
 * Reads an already saved PDF straight from the downloads folder, without copying it into the
 * cache.
 */
package id.melvatro.webpdfreader.ui;

import java.io.File;

// Shows the saved file MainActivity.dir/<judulpdf>.pdf.
public class DetailPdfOfllineActivity extends DetailPdf {

    @Override
    protected File pdfFile() {
        return new File(MainActivity.dir, DeskrispiDetail.judulpdf + ".pdf");
    }
}
