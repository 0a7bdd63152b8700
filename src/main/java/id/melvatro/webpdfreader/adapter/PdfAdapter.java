/*
 * A RecyclerView adapter that inflates item_pdf for each PDF, sets the title and has Picasso load
 * the cover. A tap first stores this adapter's list tag in MainActivity.pilihpdf and then opens
 * DeskrispiDetail with the tapped position as an extra. Subclasses choose the tag through the
 * protected constructor.
 */
package id.melvatro.webpdfreader.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import id.melvatro.webpdfreader.Model.PDF;
import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.ui.DeskrispiDetail;
import id.melvatro.webpdfreader.ui.MainActivity;

import java.util.List;

// A cover and a title per PDF; a tap opens the detail of that PDF in the list that pilihpdf names.
public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {
    /**
     * Only the public constructor sets this field, so it holds the last list given to a plain
     * PdfAdapter.
     */
    public static List<PDF> mFilteredList;
    private final List<PDF> pdfList;
    private final Context context;
    /**
     * The list tag: "1" from HomePdfAdapter, "2" from the public constructor and "3" from
     * FavoritePdfAdapter.
     */
    private final String pilihpdf;

    public PdfAdapter(List<PDF> pdfList, Context context) {
        this(pdfList, context, "2");
        mFilteredList = pdfList;
    }

    protected PdfAdapter(List<PDF> pdfList, Context context, String pilihpdf) {
        this.pdfList = pdfList;
        this.context = context;
        this.pilihpdf = pilihpdf;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PDF pdf = pdfList.get(position);
        holder.title.setText(pdf.getJudul_pdf());
        Picasso.get().load(pdf.getGambar_url()).into(holder.cover);
        holder.itemView.setOnClickListener(view -> {
            // The static is written before startActivity, so the tag is already in place when the
            // detail screen starts.
            MainActivity.pilihpdf = pilihpdf;
            Intent intent = new Intent(context, DeskrispiDetail.class);
            // The position is read at tap time rather than at bind time, so it follows the item if
            // the list shifted. It is -1 while the item has no position.
            intent.putExtra("position", holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return pdfList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.gbrItem);
            title = itemView.findViewById(R.id.txtItem);
        }
    }
}
