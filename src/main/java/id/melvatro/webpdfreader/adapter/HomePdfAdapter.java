/*
 * A PdfAdapter for the newest PDFs: a tap sets list "1", and its own static mFilteredList keeps
 * the latest list given.
 */
package id.melvatro.webpdfreader.adapter;

import android.content.Context;

import id.melvatro.webpdfreader.Model.PDF;

import java.util.List;

// The newest PDFs of the main screen.
public class HomePdfAdapter extends PdfAdapter {
    public static List<PDF> mFilteredList;

    public HomePdfAdapter(List<PDF> pdfList, Context context) {
        super(pdfList, context, "1");
        mFilteredList = pdfList;
    }
}
