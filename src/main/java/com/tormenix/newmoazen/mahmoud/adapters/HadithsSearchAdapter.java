/*
 * Shows search results of Ahadith_ items, whose chapter, collection and book names come as flat
 * fields, in a layout with five text views, each field rendered from HTML. The body then has the
 * search word, fixed at construction, colored red wherever it appears once marks are ignored.
 * Match positions are mapped back onto the marked text by HadithsNewSearchAdapter.withMarks.
 */
package com.tormenix.newmoazen.mahmoud.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.data.models.search.Ahadith_;

import java.util.List;

public class HadithsSearchAdapter extends RecyclerView.Adapter<HadithsSearchAdapter.HadithsViewHolder> {

    private List<Ahadith_> hadithList;
    /**
     * Taken from the parent in onCreateViewHolder. setHighLightedText reads it for the color, so
     * highlighting needs a holder to have been created first.
     */
    private Context context;
    private String word;

    public HadithsSearchAdapter(List<Ahadith_> hadithList, String word) {
        this.hadithList = hadithList;
        this.word = word;
    }

    @NonNull
    @Override
    public HadithsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.hadiths_layout,parent,false);

        HadithsViewHolder viewHolder = new HadithsViewHolder(view);
        context = parent.getContext();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HadithsViewHolder holder, int position) {

        Ahadith_ hadith = hadithList.get(position);

        holder.tvNameOfHadith.setText(Html.fromHtml(hadith.getBodyAr()));

        // Only the grade and collection lines get an Arabic label prefix; the chapter and book
        // lines show the bare name.
        holder.tvNameOfChapterTitle.setText("درجة الحديث : "+Html.fromHtml(hadith.getGradeAr()));
        holder.tvChaptername.setText(Html.fromHtml(hadith.getChapterName()));
        holder.tvCollectionName.setText("المجموعة : "+Html.fromHtml(hadith.getCollectionName()));
        holder.tvBookName.setText(Html.fromHtml(hadith.getBookName()));
        setHighLightedText(holder.tvNameOfHadith,word);

    }

    @Override
    public int getItemCount() {
        return hadithList.size();
    }

    public class HadithsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameOfHadith;
        private TextView tvNameOfChapterTitle;
        private TextView tvCollectionName;
        private TextView tvChaptername;
        private TextView tvBookName;

        public HadithsViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameOfHadith = itemView.findViewById(R.id.hadith_text_view);
            tvNameOfChapterTitle = itemView.findViewById(R.id.hadith_degree_text_view);
            tvCollectionName = itemView.findViewById(R.id.hadith_collectionName_text_view);
            tvChaptername = itemView.findViewById(R.id.hadith_chapterName_text_view);
            tvBookName = itemView.findViewById(R.id.hadith_bookName_text_view);
        }
    }

    /**
     * Matches are found in the text and the word with their combining marks stripped, and each is
     * colored over the same letters of the text that keeps its marks, marks included.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        // Marks are removed from the word as well as the text, so a word typed with or without
        // marks matches either way.
        textToHighlight = textToHighlight.replaceAll("\\p{Mn}", "");
        String tvt = tv.getText().toString().replaceAll("\\p{Mn}", "");

        String tvt2 = tv.getText().toString(); // original text, with diacritics

        int strLen = tvt2.length();
        int conStrLen = tvt.length();

        Log.e("size-tashkel : ",Integer.toString(strLen));
        Log.e("size-bdon-tashkel : ",Integer.toString(conStrLen));


        // The first search only decides whether the loop starts; when the word is absent no span
        // is set and the text is left as bound.
        int ofStart = tvt.indexOf(textToHighlight, 0);
        Spannable wordToSpan = new SpannableString(tv.getText());
        // Bounded by the stripped length, since ofStart1 indexes the stripped text; the next
        // search starts one char after the last match start.
        for (int ofStart1 = 0; ofStart1 < tvt.length() && (ofStart != -1); ofStart1 = ofStart + 1) {

            ofStart = tvt.indexOf(textToHighlight, ofStart1);
            if (ofStart == -1) {
                break;
            } else {
                // For example, the word "سم" against "بِسمِ" (ب, kasra, س, م, kasra) matches at
                // stripped index 1. The start maps to 2 and the end (3) to 5, the text length, so
                // the trailing kasra is colored too.
                wordToSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_red)),
                        HadithsNewSearchAdapter.withMarks(tvt2, ofStart),
                        HadithsNewSearchAdapter.withMarks(tvt2, ofStart + textToHighlight.length()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same Spannable is set after each match, so the view ends with all spans once
                // the loop stops.
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            }
        }
    }

    private final static char[] tashkeel = {
            (char) Integer.parseInt("064F", 16),
            (char) Integer.parseInt("0650", 16),
            (char) Integer.parseInt("0651", 16),
            (char) Integer.parseInt("0652", 16),
            (char) Integer.parseInt("064B", 16),
            (char) Integer.parseInt("064C", 16),
            (char) Integer.parseInt("064D", 16),
            (char) Integer.parseInt("064E", 16) };

    /**
     * Compares the char against each of the eight entries in turn and returns false if none equals
     * it.
     */
    public static boolean isTashkeel(char character) {
        for (int i = 0; i < tashkeel.length; i++)
            if (character == tashkeel[i])
                return true;
        return false;
    }

}
