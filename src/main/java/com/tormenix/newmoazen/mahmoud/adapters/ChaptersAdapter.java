/*
 * Lists chapters in a RecyclerView by their title. On a tap it opens SpecificHadithsActivity for
 * that chapter, passing its id as "chapter_id" and its Arabic title as "chapter_name". The Context
 * for starting the activity is kept from the last parent seen in onCreateViewHolder and read later
 * by the click listeners.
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
import com.tormenix.newmoazen.mahmoud.data.models.chapters.Datum;
import com.tormenix.newmoazen.ui.SpecificHadithsActivity;

import java.util.List;

public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ChaptersViewHolder> {

    private List<Datum> chapterList;
    /**
     * Null until the first onCreateViewHolder; every created holder overwrites it with its
     * parent's Context.
     */
    private Context context;

    public ChaptersAdapter(List<Datum> chapterList) {
        this.chapterList = chapterList;
    }

    @NonNull
    @Override
    public ChaptersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapters_layout,parent,false);

        ChaptersViewHolder viewHolder = new ChaptersViewHolder(view);
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChaptersViewHolder holder, int position) {

        Datum chapter = chapterList.get(position);

        // The row shows getTitle, while the extra sent on a tap carries getTitleAr, so the row
        // text and the passed name come from two different fields.
        holder.tvNameOfChapters.setText(chapter.getTitle());

        holder.tvNameOfChapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecificHadithsActivity.class);
                intent.putExtra("chapter_id",chapter.getId());
                intent.putExtra("chapter_name",chapter.getTitleAr());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    public class ChaptersViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameOfChapters;

        public ChaptersViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameOfChapters = itemView.findViewById(R.id.chapter_text_view);
        }
    }

}
