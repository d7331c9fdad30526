/*
 * Runs the app once inside Robolectric, as it would start on a device in Makkah, and reports what
 * the home screen shows. The single test grants the location permission and fixes the time zone
 * before the activity is built. It then gives the home fragment's geocoder a fixed answer and the
 * location service a fixed fix, drains the main looper so both take effect, and only then walks
 * the view tree and draws it to a bitmap.
 */
package com.tormenix.newmoazen.ui.Home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The start command (README): opens the app in its host, Robolectric, on a device placed in
 * Makkah, prints the texts on the screen and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Set before the activity is built, so any time the screen computes from the default zone
        // uses this one.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup, so a permission check made while the activity starts finds it
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // the device finds itself in Makkah
        Address place = new Address(Locale.ENGLISH);
        place.setLocality("Makkah");
        place.setCountryName("Saudi Arabia");
        // The home fragment sits in the R.id.view container; its geocoder is shadowed so any
        // reverse lookup it makes returns this one address.
        AzanFragment home = (AzanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view);
        shadowOf(home.geocoder).setFromLocation(List.of(place));
        Location makkah = new Location(LocationManager.GPS_PROVIDER);
        makkah.setLatitude(21.4225);
        makkah.setLongitude(39.8262);
        // The shadow hands this fix to registered listeners and keeps it as the last known
        // location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(makkah);
        // Runs everything queued on the main looper, so location callbacks and the screen updates
        // they post finish before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Sized from the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument has no effect; the target directory must
            // already exist or the stream fails to open.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start-screen.png");
    }

    /**
     * Depth-first walk in child order that prints each shown TextView with non-empty text; hidden
     * or empty TextViews are skipped, and every ViewGroup is descended into.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
