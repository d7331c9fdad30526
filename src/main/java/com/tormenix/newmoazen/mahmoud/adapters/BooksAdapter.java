/*
 * Shows each Datum's name as one RecyclerView row. When a name is tapped, it opens
 * ChaptersActivity with that item's id and name as the extras "bookNumber" and "bookName". The
 * Context used to start the activity is taken from the parent in onCreateViewHolder and kept in a
 * field. The click listeners set in onBindViewHolder therefore depend on a holder having been
 * created first, which RecyclerView guarantees before any bind.
 */
package com.tormenix.newmoazen.mahmoud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.data.models.books.Datum;
import com.tormenix.newmoazen.ui.ChaptersActivity;

import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BooksViewHolder> {

    /**
     * Held by reference, since the constructor does not copy it. getItemCount and each bind read
     * it live, so a change to it only shows after the adapter is notified.
     */
    private List<Datum> booksList;
    private Context context;

    public BooksAdapter(List<Datum> booksList) {
        this.booksList = booksList;
    }

    @NonNull
    @Override
    public BooksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_layout,parent,false);

        BooksViewHolder viewHolder = new BooksViewHolder(view);
        context = parent.getContext();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BooksViewHolder holder, int position) {

        Datum book = booksList.get(position);

        holder.tvNameOfBook.setText(book.getName());

        // A new listener replaces the old one on every bind. A recycled row therefore opens the
        // book it shows now, captured in the effectively final local.
        holder.tvNameOfBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChaptersActivity.class);
                intent.putExtra("bookNumber",book.getId());
                intent.putExtra("bookName",book.getName());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return booksList.size();
    }

    public class BooksViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameOfBook;

        public BooksViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameOfBook = itemView.findViewById(R.id.book_text_view);
        }
    }

}
