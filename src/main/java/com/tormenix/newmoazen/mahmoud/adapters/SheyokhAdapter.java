/*
 * Lists collections by Arabic title. Tapping one saves its id under "collectionId" in the private
 * "myPref" preferences and opens BooksActivity with the id and title as the extras "collectionId"
 * and "collectionName". The Context, preferences and editor are all obtained in onCreateViewHolder
 * and reused by the click listeners set in onBindViewHolder.
 */
package com.tormenix.newmoazen.mahmoud.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.data.models.collections.Datum;
import com.tormenix.newmoazen.ui.BooksActivity;

import java.util.List;

public class SheyokhAdapter extends RecyclerView.Adapter<SheyokhAdapter.ShekokhViewHolder> {

    private List<Datum> shyokhList;
    private Context context;
    /**
     * Fetched again on each onCreateViewHolder. The single editor is shared by every row's
     * listener, with each click putting and committing one value.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public SheyokhAdapter(List<Datum> shyokhList) {
        this.shyokhList = shyokhList;
    }

    @NonNull
    @Override
    public ShekokhViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.shyokh_layout,parent,false);

        ShekokhViewHolder shekokhViewHolder = new ShekokhViewHolder(view);
        context = parent.getContext();

        sharedPreferences = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        return shekokhViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShekokhViewHolder holder, int position) {

        // Final so the anonymous listener can capture this row's item.
        final Datum datum = shyokhList.get(position);



        holder.tvNameOfSheikh.setText(datum.getTitleAr());

        holder.tvNameOfSheikh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BooksActivity.class);
                intent.putExtra("collectionId",datum.getId());
                intent.putExtra("collectionName",datum.getTitleAr());
                editor.putInt("collectionId",datum.getId());
                // commit writes the value to storage synchronously, on the UI thread, before
                // startActivity runs.
                editor.commit();
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shyokhList.size();
    }

    public class ShekokhViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameOfSheikh;

        public ShekokhViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameOfSheikh = itemView.findViewById(R.id.name_of_sheikh_text_view);
        }
    }

}
