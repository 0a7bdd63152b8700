/*
 * A PdfAdapter for favourites: a tap sets list "3" in MainActivity.pilihpdf, and the static
 * pdflist keeps the latest list given.
 */
package id.melvatro.webpdfreader.adapter;

import android.content.Context;

import id.melvatro.webpdfreader.Model.PDF;

import java.util.List;

// The favourite PDFs of the main screen.
public class FavoritePdfAdapter extends PdfAdapter {
    public static List<PDF> pdflist;

    public FavoritePdfAdapter(List<PDF> pdfList, Context context) {
        super(pdfList, context, "3");
        pdflist = pdfList;
    }
}
