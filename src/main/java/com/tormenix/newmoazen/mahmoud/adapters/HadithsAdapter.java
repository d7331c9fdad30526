/*
 * Shows each hadith's Arabic body, rendered from HTML, with its grade, and folds the body to three
 * lines ending in a tappable "المزيد" label. makeTextViewResizable saves the full text in the
 * view's tag, waits for one layout pass to learn the line ends, cuts the text and appends the
 * label. addClickablePartTextViewResizable then makes the label a clickable span. A tap restores
 * the tagged text and calls makeTextViewResizable in the opposite mode, so the body toggles
 * between folded and full with a "رجوع" label.
 */
package com.tormenix.newmoazen.mahmoud.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.custom_ui.MySpannable;
import com.tormenix.newmoazen.mahmoud.data.models.hadiths.Datum;

import java.util.List;

public class HadithsAdapter extends RecyclerView.Adapter<HadithsAdapter.HadithsViewHolder> {

    private List<Datum> hadithList;
    private Context context;

    public HadithsAdapter(List<Datum> hadithList) {
        this.hadithList = hadithList;
    }

    @NonNull
    @Override
    public HadithsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.hadiths_no_search_layout,parent,false);

        HadithsViewHolder viewHolder = new HadithsViewHolder(view);
        context = parent.getContext();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HadithsViewHolder holder, int position) {

        Datum hadith = hadithList.get(position);

        holder.tvNameOfHadith.setText(Html.fromHtml(hadith.getBodyAr()));

        holder.tvHadithDegree.setText("درجة الحديث : "+hadith.getGradeAr());

        // A recycled holder still carries the earlier hadith's full text in its tag; it is
        // cleared so that the expand and collapse text comes from this hadith.
        holder.tvNameOfHadith.setTag(null);
        makeTextViewResizable(holder.tvNameOfHadith, 3, "المزيد", true);

    }

    @Override
    public int getItemCount() {
        return hadithList.size();
    }

    public class HadithsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNameOfHadith;
        private TextView tvHadithDegree;

        public HadithsViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameOfHadith = itemView.findViewById(R.id.hadith_text_view);
            tvHadithDegree = itemView.findViewById(R.id.hadith_degree_text_view);
        }
    }

    /**
     * Colors occurrences of textToHighlight in red, using the context set by onCreateViewHolder.
     * The search on the mark-stripped copy only decides whether the loop runs. The loop itself
     * searches the text with marks, so only exact matches, marks included, are colored.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        String tvt = tv.getText().toString().replaceAll("\\p{Mn}", "");

        String tvt2 = tv.getText().toString(); // original text, with diacritics

        int ofStart = tvt.indexOf(textToHighlight, 0);
        Spannable wordToSpan = new SpannableString(tv.getText());
        // Each pass resumes one char after the last match start, so overlapping matches are found
        // too.
        for (int ofStart1 = 0; ofStart1 < tvt2.length() && (ofStart != -1); ofStart1 = ofStart + 1) {

            ofStart = tvt2.indexOf(textToHighlight, ofStart1);
            if (ofStart == -1) {
                break;
            } else {
                wordToSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_red)),
                        ofStart, ofStart + textToHighlight
                                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            }
        }
    }

    // Cuts the text after maxLine lines and appends a clickable label that expands or collapses it.
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The full text is stored in the tag only once per bind, so each later collapse or
        // expand can restore it from the tag.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        // Line ends are only known once the view is laid out, so the cut is deferred to the next
        // global layout pass.
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed at once so the listener runs a single time per call. Otherwise each
                // relayout, including the one its own setText causes, would cut the text again.
                obs.removeGlobalOnLayoutListener(this);
                String text;
                int lineEndIndex;
                // maxLine 0 cuts after the first line, and a positive maxLine cuts after that line
                // if the text reaches it. Anything else, such as -1 for the expanded state or
                // fewer lines than maxLine, keeps every line and only appends the label.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                // LinkMovementMethod routes taps on the text to clickable spans; without it the
                // label would not respond.
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                // The cut text is read back as a plain String and wrapped again, now with the
                // label made clickable.
                tv.setText(
                        addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex, expandText
                                , viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                            final int maxLine, String spanableText, final boolean viewMore) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The span goes on the first occurrence of the label in the string, and nothing is made
        // clickable if the label is absent.
        if (strSpanned.contains(spanableText)) {

            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        // Setting the same layout params requests a new layout, which fires the
                        // listener that the following makeTextViewResizable call adds.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // -1 selects the keep-every-line branch, so the full text is shown with
                        // "رجوع". Its click takes the else branch back to three lines.
                        makeTextViewResizable(tv, -1, "رجوع", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, "المزيد", true);

                    }

                }
            }, strSpanned.indexOf(spanableText), strSpanned.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }


}
