/*
 * Tests the mosques screen against the nearby search of a local server, and checks the privacy
 * policy text. Before the class, the server starts on a free port and a system property named by
 * MasagedFragment.PLACES_URL_SETTING points the app at it; the property is cleared afterwards.
 * Each mosques test stores a location in shared preferences, opens the screen, and waits until the
 * list has an adapter. One test calls the search API directly to check filtering by type and
 * radius.
 */
package com.tormenix.newmoazen.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalix.labs.androidquran.R;
import com.sun.net.httpserver.HttpServer;
import com.tormenix.newmoazen.data.MasagedHelper;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.models.googleplaces.Result;
import com.tormenix.newmoazen.ui.Privacypolicies.PrivacyPolicies;
import com.tormenix.newmoazen.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MasagedAndPrivacyTest {
    private static HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
        // Set before any test opens the screen; the trailing slash is kept because Retrofit needs
        // a base URL that ends with one.
        System.setProperty(MasagedFragment.PLACES_URL_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
        // Cleared so later test classes do not reach a server that is no longer running.
        System.clearProperty(MasagedFragment.PLACES_URL_SETTING);
    }

    /** Opens the mosques screen of a device stored at lat, lng and waits for the answer. */
    private MainActivity openMasagedAt(float lat, float lng) throws InterruptedException {
        // commit writes synchronously, so the values are in place before the activity and its
        // fragment read "lat" and "longt".
        app.getSharedPreferences("MyPref", 0).edit().putFloat("lat", lat).putFloat("longt", lng).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.MenuMasaged);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.MasagedList);
        // The adapter is set only after the HTTP answer; each round sleeps 10 ms of real time,
        // then runs what was posted to the main looper, up to 500 rounds or about five seconds.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheMosquesNearTheStoredLocation() throws Exception {
        MainActivity activity = openMasagedAt(21.4225f, 39.8262f);
        ListView list = activity.findViewById(R.id.MasagedList);
        assertEquals(2, list.getAdapter().getCount());
        // The first item's text is the mosque name followed by a newline and more detail.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("المسجد الحرام\n"));
        assertEquals(View.GONE, activity.findViewById(R.id.MasagedNotice).getVisibility());
    }

    @Test
    public void aNoticeShowsWhenNoMosqueIsNear() throws Exception {
        // Coordinates where the expected list is empty, so the notice must be visible.
        MainActivity activity = openMasagedAt(51.5f, -0.12f);
        assertEquals(0, ((ListView) activity.findViewById(R.id.MasagedList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.MasagedNotice).getVisibility());
    }

    @Test
    public void theSearchKeepsPlacesOfTheTypeWithinTheRadius() throws Exception {
        // Uses the same base URL the app was given, so this checks the server's filtering apart
        // from the UI.
        MasagedHelper places = ApiClient.getClient(System.getProperty(MasagedFragment.PLACES_URL_SETTING))
                .create(MasagedHelper.class);
        // The server ignores the key; with the same centre, 2000 m returns 2 places and 10000 m
        // returns 3, nearest first; another type returns none.
        List<Result> near = places.get("21.4225,39.8262", 2000, "mosque", "k").execute().body().getResults();
        assertEquals(2, near.size());
        List<Result> wider = places.get("21.4225,39.8262", 10000, "mosque", "k").execute().body().getResults();
        assertEquals(3, wider.size());
        assertEquals("المسجد الحرام", wider.get(0).getName());
        assertTrue(places.get("21.4225,39.8262", 10000, "school", "k").execute().body().getResults().isEmpty());
    }

    @Test
    public void thePrivacyPolicySaysWhatTheLocationIsFor() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Earlier starts are dropped so the next recorded intent is the one this menu item fires.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.MenuPrivacy);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicies.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicies policy = Robolectric.buildActivity(PrivacyPolicies.class, intent).setup().get();
        ViewGroup content = policy.findViewById(android.R.id.content);
        // Assumes the policy text is the first child of the first child under the content view.
        String text = ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(text.contains("لحساب مواقيت الصلاة"));
        assertTrue(text.contains("للبحث عن المساجد القريبة"));
    }
}
