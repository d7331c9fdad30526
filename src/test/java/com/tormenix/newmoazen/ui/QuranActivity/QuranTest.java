/*
 * Drives the Quran reader end to end against a local HTTP server that StandInServer starts on a
 * free port. Picasso's page-image requests are rewritten from port 8080 to that port, and the
 * connectivity shadow is switched between online and offline. The main test opens a surah from the
 * list, waits for the page image, saves a later page, and reopens the reader from the list's first
 * row both offline and after a reload. A second test checks which image paths the server answers.
 */
package com.tormenix.newmoazen.ui.QuranActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvalix.labs.androidquran.R;
import com.sun.net.httpserver.HttpServer;
import com.squareup.picasso.Picasso;
import com.tormenix.newmoazen.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuranTest {
    /**
     * Shared by both tests; started once before the class and stopped after it.
     */
    private static HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    /**
     * Built from the port actually bound, since the server starts on port 0.
     */
    private String standIn() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * Mobile is cleared so only the Wi-Fi entry decides; offline leaves no connected network at
     * all.
     */
    private void online(boolean online) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Needs an activity start to have been recorded, else the intent is null; the reader is built
     * from that intent so it gets the same extras the app sent.
     */
    private QuranActivity openReader() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuranActivity.class, intent).setup().get();
    }

    /**
     * Image URLs end in a four-digit number and ".jpg", so the eight characters before the last
     * four are dropped; for ".../0053.jpg" this returns 53.
     */
    private static int page(QuranActivity reader) {
        ViewPager pager = reader.findViewById(R.id.viewpager);
        String url = reader.Images_url.get(pager.getCurrentItem());
        return Integer.parseInt(url.substring(url.length() - 8, url.length() - 4));
    }

    @Test
    public void readFromASurahSaveThePageAndContinueThere() throws Exception {
        // the page images come from the stand-in, wherever it listens
        Picasso.setSingletonInstance(new Picasso.Builder(app).requestTransformer(request -> request.buildUpon()
                .setUri(Uri.parse(request.uri.toString().replace("http://localhost:8080", standIn()))).build()).build());
        // Picasso's setSingletonInstance fails if a global instance already exists, so it is
        // installed before any screen loads an image.
        online(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.MenuQuran);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView surahs = main.get().findViewById(R.id.SwarElquranRecycler);
        // Counts the rows once right after opening, to compare with the count after leaving and
        // returning.
        assertEquals(116, surahs.getAdapter().getItemCount());
        // back from another screen, the list is built again with each surah once
        shadowOf(main.get()).clickMenuItem(R.id.MenuAzkar);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        surahs = main.get().findViewById(R.id.SwarElquranRecycler);
        assertEquals(116, surahs.getAdapter().getItemCount());
        View alImran = surahs.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("50", ((TextView) alImran.findViewById(R.id.saf7anumber)).getText().toString());
        // Earlier starts are dropped so openReader sees the one caused by this click.
        shadowOf(app).clearNextStartedActivities();
        alImran.performClick();
        // Paused and stopped as if covered by the reader, so the later restart runs the list's
        // resume path.
        main.pause().stop();

        // page 50 of the mushaf is image 53; the image shows
        QuranActivity reader = openReader();
        // The server answers exactly images 0001 to 0624, so every URL in the list has a page
        // behind it.
        assertEquals(624, reader.Images_url.size());
        assertEquals(53, page(reader));
        assertEquals(View.GONE, reader.findViewById(R.id.nointernet).getVisibility());
        ViewPager pager = reader.findViewById(R.id.viewpager);
        // Picasso decodes on its own threads: each round sleeps 10 ms of real time, then advances
        // the main looper by 100 ms; at most 300 rounds, about three seconds of real time.
        for (int i = 0; i < 300 && reader.imageView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(reader.imageView.getDrawable() instanceof BitmapDrawable);

        // swiping to the next page, then saving it
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        assertEquals(54, page(reader));
        // Saving shows a toast and finishes the reader.
        reader.findViewById(R.id.SavePage).performClick();
        assertEquals("تم حفظ الصفحة", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());

        // back in the list, the first row continues from the saved page
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View first = surahs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("تكملة ختمة", ((TextView) first.findViewById(R.id.AsmElswra)).getText().toString());
        first.performClick();
        // Set before the reader is built, so it starts in its no-network state.
        online(false);
        QuranActivity again = openReader();
        assertEquals(54, page(again));

        // without a network the notice shows, and reload builds the pages again
        assertEquals(View.VISIBLE, again.findViewById(R.id.nointernet).getVisibility());
        online(true);
        // Connectivity is restored before the click, so the rebuild finds a network and hides the
        // notice.
        again.findViewById(R.id.reloadequran).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.nointernet).getVisibility());
        assertEquals(54, page(again));
    }

    @Test
    public void theStandInServesExactlyThePagesTheReaderAsksFor() throws Exception {
        // Both ends of 1 to 624 are served, just outside them gives 404, and a name that is not
        // four digits also gives 404 because the path pattern needs exactly four.
        assertEquals(200, status("/quran/0001.jpg"));
        assertEquals(200, status("/quran/0624.jpg"));
        assertEquals(404, status("/quran/0000.jpg"));
        assertEquals(404, status("/quran/0625.jpg"));
        assertEquals(404, status("/quran/53.jpg"));
    }

    /**
     * getResponseCode sends the request and returns 404 as a number rather than throwing.
     */
    private int status(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn() + path).openConnection();
        return connection.getResponseCode();
    }
}
