/*
 * Robolectric tests for prayer times: the home screen (AzanFragment inside MainActivity) fed a
 * simulated GPS fix and geocoder address, the next-days screen, PrayTime compared with reference
 * times, the automatic choice of calculation method, and the per-prayer settings that
 * ExampleService reads. Tests change the JVM default time zone to control the device's local
 * clock. tearDown restores the zone saved when the test instance was created, so no zone carries
 * over to other tests. Stored times are read back from "MyPref" as hour and minute keys and
 * compared in minutes since midnight.
 */
package com.tormenix.newmoazen.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.brodcasts.ExampleService;
import com.tormenix.newmoazen.manager.HijriCalendar;
import com.tormenix.newmoazen.ui.fragments.PrayersTimeForNextDaysFragment;
import com.tormenix.newmoazen.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);
    /**
     * Captured when JUnit creates the instance, before the test body changes the zone. JUnit makes
     * a new instance for each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Lets ShadowMediaPlayer treat every adhan resource as 60 seconds long, so the service can
        // play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Opens the app on a device that finds itself at lat, lng, in the named city. */
    private MainActivity openAt(double lat, double lng, String city, String country) {
        // Granted before the activity starts, so the home screen can ask for a location at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AzanFragment home = (AzanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view);
        Address place = new Address(Locale.ENGLISH);
        place.setLocality(city);
        place.setCountryName(country);
        // The fragment's geocoder is given a fixed address, so the place line becomes city-country
        // without any lookup.
        shadowOf(home.geocoder).setFromLocation(List.of(place));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Delivers the fix to the app's location listeners. Idling then runs the callbacks that
        // compute, store and show the times.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets the device's clock to half past the given local hour, in a zone whose solar noon falls
     * near 12:00; returns that zone's longitude.
     */
    private static double clockAt(int hour) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes to add to UTC so that local time reads hour:30, kept within 0 to 1439. For
        // example, at 09:10 UTC, clockAt(13) gives 13 * 60 + 30 - 550 = 260.
        int offset = Math.floorMod(hour * 60 + 30 - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)), 24 * 60);
        // Offsets above 12 hours become negative, keeping the zone between UTC-12 and UTC+12. For
        // example, 1000 becomes -440.
        offset = offset > 12 * 60 ? offset - 24 * 60 : offset;
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "device"));
        // The sun crosses 15 degrees of longitude per hour, or one degree every 4 minutes, so an
        // offset of 260 minutes matches longitude 65 east.
        return offset / 4.0;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int minutes(String key) {
        // A missing key reads as -1, giving -1 * 60 + -1 = -61, so an unset prayer fails any range
        // or difference check.
        return prefs.getInt(key + "hour", -1) * 60 + prefs.getInt(key + "minute", -1);
    }

    @Test
    public void homeShowsTodaysTimesStoresThemAndArmsTheAlarms() {
        // Riyadh time, UTC+3, so the Makkah times below are in the local clock.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        MainActivity activity = openAt(21.4225, 39.8262, "Makkah", "Saudi Arabia");

        assertEquals("Makkah-Saudi Arabia", text(activity, R.id.HomePlace));
        assertEquals(new HijriCalendar(activity).getSimpleDate(Calendar.getInstance()), text(activity, R.id.HomeHijriDate));
        // Umm al-Qura in Makkah: Isha 90 minutes after Maghrib, Fajr between 4:10 and 5:40 all year
        assertEquals(4, prefs.getInt("calcmethod", 0));
        assertEquals(90, minutes("isha") - minutes("maghrib"));
        assertTrue(minutes("fajr") >= 4 * 60 + 10 && minutes("fajr") <= 5 * 60 + 40);
        // Maghrib falls after noon, so the 12-hour label subtracts 12. For example, 1060 minutes
        // (17:40) is expected to show as "5:40" followed by the Arabic afternoon suffix.
        assertEquals(String.format(Locale.US, "المغرب %d:%02d م", minutes("maghrib") / 60 - 12, minutes("maghrib") % 60),
                text(activity, R.id.HomeMaghrib));
        // The home screen stores its next-prayer label under "savenextpryers", where other screens
        // read it.
        assertEquals(text(activity, R.id.HomeNextPrayer), prefs.getString("savenextpryers", null));

        // one adhan alarm for each prayer, and one reminder before each
        List<Integer> salat = new ArrayList<>();
        int reminders = 0;
        // Service alarms are the adhans, each with a "salat" extra. Every other alarm counts as a
        // reminder.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (shadowOf(alarm.operation).isService()) {
                salat.add(intent.getIntExtra("salat", 0));
            } else {
                reminders++;
            }
        }
        salat.sort(null);
        assertEquals(List.of(1, 2, 3, 4, 5), salat);
        assertEquals(5, reminders);
    }

    @Test
    public void nextPrayerIsTheFirstStillAhead() {
        // At local 13:30, with longitude chosen so that solar noon falls near 12:00, the next
        // prayer shown is Asr.
        MainActivity afternoon = openAt(21.4, clockAt(13), "Jeddah", "Saudi Arabia");
        assertEquals("الصلاة القادمة: " + text(afternoon, R.id.HomeAsr), text(afternoon, R.id.HomeNextPrayer));
    }

    @Test
    public void nextPrayerAfterIshaIsFajr() {
        // At 23:30 the next prayer shown is fajr, as on the following morning.
        MainActivity night = openAt(21.4, clockAt(23), "Jeddah", "Saudi Arabia");
        assertEquals("الصلاة القادمة: " + text(night, R.id.HomeFajr), text(night, R.id.HomeNextPrayer));
    }

    @Test
    public void nextDaysScreenShowsTheNextThreeDays() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        MainActivity activity = openAt(21.4225, 39.8262, "Makkah", "Saudi Arabia");
        shadowOf(activity).clickMenuItem(R.id.MenuNextDays);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Makkah-Saudi Arabia", text(activity, R.id.AdrrasseInMwaqet));
        // The next-days screen shows the same next-prayer label that the home screen stored.
        assertEquals(prefs.getString("savenextpryers", null), text(activity, R.id.MawaqetNextSalaView));
        Calendar day = Calendar.getInstance();
        int[][] views = {{R.id.TomorrowDate, R.id.FagrTimeTomorrow, R.id.IshaTimeTomorrow},
                {R.id.AfterTomorrowDate, R.id.FagrTimeAftrTomorrow, R.id.IshaTimeAfterTomorrow},
                {R.id.AftAftTomorrowDate, R.id.FagrTimeAftAftTomorrow, R.id.IshaTimeAftAftTomorrow}};
        // PrayTime is an inner class, so it needs an AzanFragment instance to be created. It is
        // configured with the Makkah method, the 12-hour format and the angle-based high-latitude
        // rule, which are the settings whose output the screen is compared with.
        AzanFragment.PrayTime prayTime = new AzanFragment().new PrayTime();
        prayTime.setCalcMethod(prayTime.getMakkah());
        prayTime.setTimeFormat(prayTime.Time12);
        prayTime.setAdjustHighLats(prayTime.getAngleBased());
        for (int[] view : views) {
            day.add(Calendar.DATE, 1);
            String hijri = new HijriCalendar(activity).getSimpleDate(day);
            // The day label must end with the part of the Hijri date after its first comma.
            assertTrue(text(activity, view[0]).endsWith("-" + hijri.substring(hijri.indexOf(',') + 1)));
            // The last argument is the zone offset in hours, 3 for Makkah. Index 0 of the result
            // is fajr and index 6 is isha.
            List<String> times = prayTime.getPrayerTimes(day, 21.4225f, 39.8262f, 3);
            assertEquals(times.get(0), text(activity, view[1]));
            assertEquals(times.get(6), text(activity, view[2]));
        }
    }

    /**
     * Compared with times worked out with NOAA's solar position equations (fractional-year series
     * for declination and equation of time, a formula set other than PrayTime's), to the minute
     * within one minute.
     */
    @Test
    public void prayTimeMatchesIndependentlyWorkedOutTimes() {
        AzanFragment.PrayTime prayTime = new AzanFragment().new PrayTime();
        prayTime.setAdjustHighLats(prayTime.getAngleBased());
        prayTime.setCalcMethod(prayTime.getEgypt());
        assertClose(new String[]{"04:08", "05:54", "12:56", "16:32", "19:59", "19:59", "21:33"},
                prayTime.getPrayerTimes(new GregorianCalendar(2026, Calendar.JUNE, 21), 30.0444, 31.2357, 3));
        prayTime.setCalcMethod(prayTime.getMakkah());
        assertClose(new String[]{"05:27", "06:49", "12:14", "15:19", "17:40", "17:40", "19:10"},
                prayTime.getPrayerTimes(new GregorianCalendar(2026, Calendar.DECEMBER, 12), 21.4225, 39.8262, 3));

        // tuned minutes move a time across midnight
        prayTime.tune(new int[]{0, 0, 0, 0, 0, 0, 5 * 60});
        // Five hours added to isha take 19:10 to 24:10, which must be shown as 00:10.
        assertClose(new String[]{"05:27", "06:49", "12:14", "15:19", "17:40", "17:40", "00:10"},
                prayTime.getPrayerTimes(new GregorianCalendar(2026, Calendar.DECEMBER, 12), 21.4225, 39.8262, 3));
    }

    private static void assertClose(String[] expected, List<String> actual) {
        for (int i = 0; i < expected.length; i++) {
            // Parses "HH:MM" into minutes from midnight, with the hour at characters 0-1 and the
            // minutes from character 3. A difference of up to one minute either way passes.
            int want = Integer.parseInt(expected[i].substring(0, 2)) * 60 + Integer.parseInt(expected[i].substring(3));
            int got = Integer.parseInt(actual.get(i).substring(0, 2)) * 60 + Integer.parseInt(actual.get(i).substring(3));
            assertTrue(i + ": " + actual.get(i) + " for " + expected[i], Math.abs(want - got) <= 1);
        }
    }

    @Test
    public void calcMethodFollowsTheRegionThenTheCountry() {
        AzanFragment.PrayTime prayTime = new AzanFragment().new PrayTime();
        SharedPreferences.Editor editor = prefs.edit();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Cairo"));
        editor.putString("country", "Egypt").commit();
        // The Africa/Cairo zone with country Egypt selects method 3.
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, prefs, editor);
        assertEquals(3, prefs.getInt("calcmethod", 0));

        // calcmethod is reset to 0 before each case, because a non-zero stored value is kept, as
        // the final case shows.
        editor.putInt("calcmethod", 0).putString("country", "Pakistan").commit();
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, prefs, editor);
        assertEquals(5, prefs.getInt("calcmethod", 0));

        // North America's method in the USA, the Muslim World League's in the UK
        editor.putInt("calcmethod", 0).putString("country", "USA").commit();
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, prefs, editor);
        assertEquals(2, prefs.getInt("calcmethod", 0));
        editor.putInt("calcmethod", 0).putString("country", "UK").commit();
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, prefs, editor);
        assertEquals(1, prefs.getInt("calcmethod", 0));

        editor.putInt("calcmethod", 0).remove("country").commit();
        // With no country stored, the method is 4 even though the zone is still Africa/Cairo.
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, prefs, editor);
        assertEquals(4, prefs.getInt("calcmethod", 0));

        // once stored, the choice stays
        editor.putString("country", "Pakistan").commit();
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, prefs, editor);
        assertEquals(4, prefs.getInt("calcmethod", 0));
    }

    @Test
    public void prayerSettingsAreWhatTheAdhanServiceReads() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        MainActivity activity = openAt(21.4225, 39.8262, "Makkah", "Saudi Arabia");
        activity.findViewById(R.id.HomeAsr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking Asr opens that prayer's settings view, titled with the prayer's Arabic name.
        assertEquals("العصر", text(activity, R.id.mainview2));

        ((Switch) activity.findViewById(R.id.AlarmOnOrOf)).setChecked(false);
        ((Spinner) activity.findViewById(R.id.SpecialSalaSoutMo2zenSpinner)).setSelection(2);
        // Two clicks on the plus button set a 2-minute offset, which the minute label shows.
        ImageView plus = activity.findViewById(R.id.PluseMinute);
        plus.performClick();
        plus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(activity, R.id.MinuteText));

        // back home, the times are stored again and Asr's alarm carries the minute offset
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 2003) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.triggerAtTime);
                // Asr's alarm, request code 2003, must fire at the stored Asr time plus the
                // 2-minute offset, e.g. 15:19 stored gives 15:21.
                assertEquals(minutes("asr") + 2, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            }
        }

        // switched off: this Asr is skipped, once
        ExampleService.mp = null;
        // mp is static and might still hold a player from an earlier start in the same process, so
        // it is cleared first.
        shadowOf(app).clearNextStartedActivities();
        // With the alarm switch off, this start plays nothing and opens no screen.
        startAdhan(3);
        assertEquals(null, ExampleService.mp);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // the next Asr plays the chosen reciter
        startAdhan(3);
        // Spinner position 2 maps to R.raw.adhan_makkah, the same sound that reciter index 2 gives
        // in AdhanTest.
        assertEquals(R.raw.adhan_makkah, shadowOf(ExampleService.mp).getSourceResId());
    }

    private void startAdhan(int salat) {
        // Builds a new ExampleService with the prayer number as its "salat" extra and delivers one
        // onStartCommand. The static mp is read afterwards.
        Robolectric.buildService(ExampleService.class, new Intent(app, ExampleService.class).putExtra("salat", salat))
                .create().startCommand(0, 1);
    }
}
