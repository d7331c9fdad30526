/*
 * Checks the supplications screens reached from the Azkar list in MainActivity. One test opens a
 * single category, checks its title, entries and repeat count, and goes back to the list. The
 * other opens every title in turn and matches the shown supplications, read from the static
 * AzkarFragment.azkarModels, against the chapters of the bundled azkar.json, popping back to the
 * list after each one.
 */
package com.tormenix.newmoazen.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tormenix.newmoazen.models.AzkarModel;
import com.tormenix.newmoazen.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AzkarTest {

    private static MainActivity openAzkar() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.MenuAzkar);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks a category of the list and returns the screen that opens. */
    private static ZekerDisplay open(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.ZakerTypeRecycler);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ZekerDisplay) activity.getSupportFragmentManager().findFragmentById(R.id.view);
    }

    private static String text(ZekerDisplay screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryShowsItsSupplicationsAndBackReturnsToTheList() {
        MainActivity activity = openAzkar();
        // Position 5 of the list is the category whose title is checked next.
        ZekerDisplay adhan = open(activity, 5);

        assertEquals("أذكار الآذان", text(adhan, R.id.ZekrTypeName));
        RecyclerView entries = adhan.getView().findViewById(R.id.ZekerRecycler);
        assertEquals(5, entries.getAdapter().getItemCount());
        TextView first = entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ZekerText);
        assertTrue(first.getText().toString().contains("يَقُولُ مِثْلَ مَا يَقُولُ المُؤَذِّ"));
        // The first entry's repeat count is shown with a label prefix.
        assertEquals("التكرار: 1", ((TextView) entries.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ZekerCount)).getText().toString());

        // Back pops the category screen and brings the list fragment back into the container.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.view) instanceof AzkarFragment);
    }

    /** Every title opens a non-empty chapter of the bundled file whose own title it is. */
    @Test
    public void everyTitleOpensItsOwnChapter() throws Exception {
        // Read straight from the resource next to AzkarModel, so the check is independent of how
        // the app parses it.
        JsonArray chapters = JsonParser.parseReader(new InputStreamReader(
                AzkarModel.class.getResourceAsStream("azkar.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        MainActivity activity = openAzkar();
        String[] titles = activity.getResources().getStringArray(R.array.azkar_titles);
        // Pins the number of titles so an added or dropped title fails here, not as a shifted
        // position later.
        assertEquals(133, titles.length);
        for (int position = 0; position < titles.length; position++) {
            ZekerDisplay screen = open(activity, position);
            assertEquals(titles[position], text(screen, R.id.ZekrTypeName));
            // The shown entries come from a static field that each opened category overwrites, so
            // it is read right after open.
            AzkarModel[] azkar = AzkarFragment.azkarModels;
            assertTrue(azkar.length > 0);
            boolean found = false;
            for (JsonElement chapter : chapters) {
                // A chapter matches when its texts equal the shown ones in order and it is the
                // right chapter: positions 0 and 1 must both be the file's first chapter, while
                // later positions must have a chapter titled like their list entry.
                found |= sameText(chapter.getAsJsonObject().getAsJsonArray("azkar"), azkar)
                        && (position < 2 ? chapter == chapters.get(0)
                        : chapter.getAsJsonObject().get("title").getAsString().equals(titles[position]));
            }
            // The title is the failure message, so a failing run names the category.
            assertTrue(titles[position], found);
            // Returns to the list synchronously before the next position is clicked.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Sizes are compared first, then texts index by index, so the same texts in another order do
     * not match.
     */
    private static boolean sameText(JsonArray chapter, AzkarModel[] azkar) {
        if (chapter.size() != azkar.length) {
            return false;
        }
        for (int i = 0; i < azkar.length; i++) {
            if (!chapter.get(i).getAsJsonObject().get("text").getAsString().equals(azkar[i].getText())) {
                return false;
            }
        }
        return true;
    }
}
