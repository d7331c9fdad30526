/*
 * Robolectric tests, with native graphics on a short screen, for the hadith screens: the
 * collection list in MainActivity, then BooksActivity, ChaptersActivity, SpecificHadithsActivity
 * and HadithsSearchActivity, each filled by paged HTTP requests. A local HttpServer from
 * StandInServer answers those requests. Its address reaches the app through the
 * ApiClient.BASE_URL_SETTING system property, which is set before the first test and cleared after
 * the last. Responses arrive on other threads, so await and settle wait in real time and idle the
 * main looper so that callbacks posted there run. Tests move from screen to screen by reading the
 * next started activity's intent and building that activity from it.
 */
package com.tormenix.newmoazen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.custom_ui.MySpannable;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.mahmoud.data.api.ApiService;
import com.tormenix.newmoazen.mahmoud.data.models.search_new.Datum;
import com.tormenix.newmoazen.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** On a short screen, so that a page of two rows overflows it and the lists page on scrolling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h200dp")
public class HadithTest {
    /**
     * One server shared by every test in the class. It is started in startStandIn and stopped in
     * stopStandIn.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port. The actual port is read back from the
        // server's address to build the base URL.
        server = StandInServer.start(0);
        // Set here, before any activity in the class is created, so every client built during the
        // tests points at this server.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
        // Cleared so that test classes run later in the same JVM do not see this server's address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /** Waits for the server's answer to reach the screen. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds in all, idling the main looper
        // each round. The final assert fails the test if the condition never becomes true.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // Waits for both an adapter and an exact row count, which also makes it wait for a new
        // page: rows is the total after that page, e.g. 2 after the first page and 3 after the
        // next.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // Scrolling first makes the list bind the row. On this short screen an off-screen position
        // has no view holder, and findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls to the end of the list, which asks for the next page if there is one. */
    private static void scrollDown(RecyclerView list) {
        // 10000 pixels is more than any list here scrolls, so the list reaches its last row.
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Class<T> screen) {
        // Takes the intent started by the previous click, checks its target class, and builds and
        // sets up that activity from it. Each intent is taken only once, so the next call sees the
        // next started activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static MySpannable label(TextView text) {
        // Null unless exactly one MySpannable covers the text. A doubled clickable label therefore
        // makes the later onClick calls fail.
        MySpannable[] labels = ((Spanned) text.getText()).getSpans(0, text.length(), MySpannable.class);
        return labels.length == 1 ? labels[0] : null;
    }

    /** Opens the app and its collections screen. */
    private static MainActivity openCollections() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.MenuHadith);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears intents started while opening the menu, so next() sees only those started by the
        // test's own clicks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    @Test
    public void browseFromACollectionToItsHadiths() throws Exception {
        MainActivity main = openCollections();
        // The collection list's first page holds three rows.
        RecyclerView collections = list(main, R.id.SheyokhRecycler, 3);
        assertEquals("صحيح البخاري", row(collections, 0, R.id.name_of_sheikh_text_view).getText().toString());
        row(collections, 0, R.id.name_of_sheikh_text_view).performClick();

        BooksActivity books = next(BooksActivity.class);
        // Books arrive two per page. Scrolling to the end brings in the third book.
        RecyclerView bookList = list(books, R.id.books_recycler_view, 2);
        scrollDown(bookList);
        list(books, R.id.books_recycler_view, 3);
        row(bookList, 1, R.id.book_text_view).performClick();

        ChaptersActivity chapters = next(ChaptersActivity.class);
        row(list(chapters, R.id.chapters_recycler_view, 2), 1, R.id.chapter_text_view).performClick();

        SpecificHadithsActivity hadiths = next(SpecificHadithsActivity.class);
        RecyclerView hadithList = list(hadiths, R.id.specifc_hadiths_recycler_view, 2);
        TextView longHadith = row(hadithList, 1, R.id.hadith_text_view);
        // The row's tag holds the full hadith. The shown text is shorter and ends with the Arabic
        // label that MySpannable makes clickable.
        String full = longHadith.getTag().toString();
        assertTrue(longHadith.getText().toString().endsWith(" المزيد"));
        assertTrue(longHadith.length() < full.length());
        // Each click on the label switches between the full text with a closing label and the
        // shortened text. Idling lets the new text apply.
        label(longHadith).onClick(longHadith);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(full + " رجوع", longHadith.getText().toString());
        label(longHadith).onClick(longHadith);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(longHadith.getText().toString().endsWith(" المزيد"));
        assertEquals("درجة الحديث : صحيح", row(hadithList, 1, R.id.hadith_degree_text_view).getText().toString());

        // a row taken back for another hadith expands that hadith
        hadithList.setItemViewCacheSize(0);
        // With no item view cache, rows scrolled away are recycled at once, so the holder bound to
        // position 2 can be one that showed position 1. Clicking its label must expand position
        // 2's own text.
        scrollDown(hadithList);
        TextView last = row(list(hadiths, R.id.specifc_hadiths_recycler_view, 3), 2, R.id.hadith_text_view);
        label(last).onClick(last);
        shadowOf(Looper.getMainLooper()).idle();
        // The first 15 characters are enough to tell the third hadith's text from the second's.
        assertEquals("إنكم سترون ربكم", last.getText().toString().substring(0, 15));
    }

    @Test
    public void searchShowsTheWordHighlightedPageByPageToTheLastPage() throws Exception {
        MainActivity main = openCollections();
        // With the search box empty, clicking search starts no activity.
        main.findViewById(R.id.SearchHadithButton).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) main.findViewById(R.id.SearchHadithText)).setText("الصلاة");
        main.findViewById(R.id.SearchHadithButton).performClick();

        HadithsSearchActivity search = next(HadithsSearchActivity.class);
        RecyclerView results = list(search, R.id.search_hadiths_recycler_view, 2);
        TextView body = row(results, 1, R.id.hadith_new_text_view);
        // The typed word is six characters long, so the range from at to at + 6 covers exactly
        // that word. It must carry exactly one span, in R.color.app_red.
        int at = body.getText().toString().indexOf("الصلاة");
        ForegroundColorSpan[] marks = ((Spanned) body.getText()).getSpans(at, at + 6, ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(search.getColor(R.color.app_red), marks[0].getForegroundColor());
        // The collection name row is prefixed with a fixed Arabic label.
        assertEquals("المجموعة : صحيح البخاري", row(results, 1, R.id.hadith_new_collectionName_text_view).getText().toString());
        // the word typed plain is also marked where the hadith carries diacritics, marks and all
        Spanned vocalised = (Spanned) row(results, 0, R.id.hadith_new_text_view).getText();
        marks = vocalised.getSpans(0, vocalised.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("الصَّلَاةِ", vocalised.subSequence(vocalised.getSpanStart(marks[0]), vocalised.getSpanEnd(marks[0])).toString());

        // six results on three pages, and no page past the last
        scrollDown(results);
        list(search, R.id.search_hadiths_recycler_view, 4);
        scrollDown(results);
        list(search, R.id.search_hadiths_recycler_view, 6);
        scrollDown(results);
        // Two more scrolls at the last page. The count must stay 6, and settle gives any extra
        // request time to arrive before the count is read.
        scrollDown(results);
        list(search, R.id.search_hadiths_recycler_view, 6);
        settle();
        assertEquals(6, results.getAdapter().getItemCount());
        // The no-results notice stays hidden once results are shown.
        assertEquals(View.GONE, search.findViewById(R.id.search_no_result_text_view).getVisibility());
    }

    /** Waits a little longer than the stand-in takes to answer, then runs what has reached the screen. */
    private static void settle() throws InterruptedException {
        // Sleeps 300 ms and then idles once, so a late response would already be in the adapter
        // before the row count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertNoPageAfter(Class<? extends Activity> screen, Intent intent, int id, int rows) throws Exception {
        // Opens the screen from the intent, waits for its first page, scrolls to the end and
        // checks that no more rows arrive. This holds only when the first page is also the last.
        RecyclerView list = list(Robolectric.buildActivity(screen, intent).setup().get(), id, rows);
        scrollDown(list);
        settle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void eachPageIsAskedForOnce() throws Exception {
        // scrolling on while the next page is on its way
        Intent prayer = new Intent().putExtra("collectionId", 1).putExtra("bookNumber", 1)
                .putExtra("chapter_id", 1).putExtra("search", "الصلاة");
        HadithsSearchActivity search = Robolectric.buildActivity(HadithsSearchActivity.class, prayer).setup().get();
        RecyclerView results = list(search, R.id.search_hadiths_recycler_view, 2);
        // Scrolls to the end, back up 50 pixels and down again, so the end is reached twice while
        // page 2 is still loading. A second request for page 2 would add its two rows again and
        // give 6 instead of 4.
        results.scrollBy(0, 10000);
        results.scrollBy(0, -50);
        scrollDown(results);
        list(search, R.id.search_hadiths_recycler_view, 4);
        settle();
        assertEquals(4, results.getAdapter().getItemCount());

        // lists that fit on one page of the stand-in, as with a larger page size
        System.setProperty("standin.pageSize", "10");
        // standin.pageSize is set only around this start and cleared right after, so later servers
        // use the default page size.
        HttpServer onePage = StandInServer.start(0);
        System.clearProperty("standin.pageSize");
        // Points the app at the one-page server. The finally block restores the shared server's
        // address for the tests that follow.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + onePage.getAddress().getPort() + "/");
        try {
            // The same intent works for every screen, since each reads only the extras it needs.
            assertNoPageAfter(BooksActivity.class, prayer, R.id.books_recycler_view, 3);
            assertNoPageAfter(ChaptersActivity.class, prayer, R.id.chapters_recycler_view, 3);
            assertNoPageAfter(SpecificHadithsActivity.class, prayer, R.id.specifc_hadiths_recycler_view, 3);
            assertNoPageAfter(HadithsSearchActivity.class, prayer, R.id.search_hadiths_recycler_view, 6);
        } finally {
            onePage.stop(0);
            System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
        }
    }

    @Test
    public void emptyListsShowTheirNotice() throws Exception {
        // Id 99 and a word that matches nothing are expected to make each screen's first request
        // come back empty.
        Intent none = new Intent().putExtra("collectionId", 99).putExtra("bookNumber", 99)
                .putExtra("chapter_id", 99).putExtra("search", "حاسوب");
        BooksActivity books = Robolectric.buildActivity(BooksActivity.class, none).setup().get();
        // Books and chapters use the same view id for their empty notice, while the hadith list
        // and the search screen have their own.
        await(() -> books.findViewById(R.id.no_book_text_view).getVisibility() == View.VISIBLE);
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class, none).setup().get();
        await(() -> chapters.findViewById(R.id.no_book_text_view).getVisibility() == View.VISIBLE);
        SpecificHadithsActivity hadiths = Robolectric.buildActivity(SpecificHadithsActivity.class, none).setup().get();
        await(() -> hadiths.findViewById(R.id.no_hadith_text_view).getVisibility() == View.VISIBLE);
        HadithsSearchActivity search = Robolectric.buildActivity(HadithsSearchActivity.class, none).setup().get();
        await(() -> search.findViewById(R.id.search_no_result_text_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchIgnoresDiacritics() throws Exception {
        // Calls the API directly, without any screen, through the client built from the base URL
        // property.
        ApiService api = ApiClient.getClient().create(ApiService.class);
        List<Datum> plain = api.newSearch("الصلاة", 1).execute().body().getData().getData();
        assertTrue(plain.get(0).getBodyAr().startsWith("بُنِيَ الْإِسْلَامُ"));
        List<Datum> vocalised = api.newSearch("الصَّلَاةِ", 1).execute().body().getData().getData();
        // The vocalised query returns the same hadith at index 1 as the plain query. Its last page
        // is 3, which matches the six search results at two per page seen on the search screen.
        assertEquals(plain.get(1).getBodyAr(), vocalised.get(1).getBodyAr());
        assertEquals(3, (int) api.newSearch("الصَّلَاةِ", 1).execute().body().getData().getLastPage());
    }
}
