/*
 * Robolectric tests for adhan playback and scheduling: ExampleService started with a "salat"
 * extra, the DailyAzan boot receiver, the PrayTimesCalculator service and the silent-mode controls
 * on MainActivity. Before each test, setUp writes five fixed prayer times to the "MyPref"
 * preferences and clears the static ExampleService.mp. That player is shared through a static
 * field, so it would otherwise carry over between tests. Alarms are found by request code: 2000
 * plus the prayer number for adhan alarms, and broadcast alarms such as 100001 for reminders.
 * Expected trigger times come from next(), so the checks hold at whatever time of day the tests
 * run.
 */
package com.tormenix.newmoazen.brodcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.ui.AdanActivity.AdanActivity;
import com.tormenix.newmoazen.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdhanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE. This is the same "MyPref" file that the service, receiver
     * and screens under test read their times and options from.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);

    @Before
    public void setUp() {
        // Reports every MediaPlayer source as 60 seconds long so ShadowMediaPlayer can prepare and
        // play the raw adhan resources. Without an info provider the shadow has no media info for
        // them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // mp is static, so a player left by an earlier test could make the null and isPlaying
        // checks below pass or fail for the wrong reason.
        ExampleService.mp = null;
        // Stores the five prayers as hour/minute pairs: 05:03, 12:10, 15:30, 18:00 and 23:50.
        // commit rather than apply writes them synchronously, before any service or receiver reads
        // them.
        prefs.edit().putInt("fajrhour", 5).putInt("fajrminute", 3).putInt("dhourhour", 12).putInt("dhourminute", 10)
                .putInt("asrhour", 15).putInt("asrminute", 30).putInt("maghribhour", 18).putInt("maghribminute", 0)
                .putInt("ishahour", 23).putInt("ishaminute", 50).commit();
    }

    /**
     * Builds a new ExampleService with the prayer number as its "salat" extra and delivers one
     * onStartCommand with flags 0 and start id 1. The instance is new on each call, while the
     * static mp carries over.
     */
    private ServiceController<ExampleService> startAdhan(int salat) {
        return Robolectric.buildService(ExampleService.class, new Intent(app, ExampleService.class).putExtra("salat", salat))
                .create().startCommand(0, 1);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // ShadowAlarmManager keeps every alarm set through the app's AlarmManager, so these are
        // all the alarms armed so far in the test.
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent was created with the given request
     * code, or null if none matches.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    /** The next time of day hour:minute, today or tomorrow. */
    private static long next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today moves to tomorrow. For example, at 14:00 next(12,
        // 10) is tomorrow's 12:10 and next(15, 30) is today's 15:30. A time exactly equal to now
        // is not before now, so it stays today.
        if (at.before(Calendar.getInstance())) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void atPrayerTimeTheAdhanPlaysTheScreenShowsAndTheNextPrayerIsArmed() {
        // get() returns the started service instance, which is needed for the foreground
        // notification check below.
        ExampleService service = startAdhan(1).get();

        // No reciter preference is stored, so the sound is R.raw.abdulbasit, which is index 0 in
        // the reciter list of the next test.
        assertEquals(R.raw.abdulbasit, shadowOf(ExampleService.mp).getSourceResId());
        assertTrue(ExampleService.mp.isPlaying());
        // The adhan screen is started with runFromService set to true, and the same intent is
        // reused below to build that screen.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AdanActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("runFromService", false));
        // After prayer 1, the next adhan alarm, request code 2002, is armed for the 12:10 stored
        // in setUp.
        assertEquals(next(12, 10), alarm(2002).triggerAtTime);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("الظهر", notification.extras.getString(NotificationCompat.EXTRA_TEXT));

        // the adhan screen's button stops the adhan and closes the screen
        AdanActivity adan = Robolectric.buildActivity(AdanActivity.class, screen).setup().get();
        // The check is for null, so the stop button must clear the static mp, not just stop
        // playback.
        adan.findViewById(R.id.StopAdan).performClick();
        assertNull(ExampleService.mp);
        assertTrue(adan.isFinishing());
    }

    @Test
    public void takbeerAndEachReciterPlayTheirOwnSound() {
        // Index i of this array is the sound expected when the reciter preference holds i, for the
        // values 0 to 6.
        int[] sounds = {R.raw.abdulbasit, R.raw.adhanmadina, R.raw.adhan_makkah, R.raw.adhan_alaqsa,
                R.raw.adhan_egypt, R.raw.mansour, R.raw.seregy};
        for (int reciter = 0; reciter < sounds.length; reciter++) {
            // Only this key changes while prayer 4 is started each time, which ties
            // "soutadanmaghrib" to prayer 4's reciter.
            prefs.edit().putInt("soutadanmaghrib", reciter).commit();
            startAdhan(4);
            // The check reads whatever player the latest start put in mp, so no reset is needed
            // between iterations.
            assertEquals(sounds[reciter], shadowOf(ExampleService.mp).getSourceResId());
        }
        // The reciter preference still holds 6 from the loop, yet setting soutisharmaghrib to 1
        // makes prayer 4 play R.raw.takbeer.
        prefs.edit().putInt("soutisharmaghrib", 1).commit();
        startAdhan(4);
        assertEquals(R.raw.takbeer, shadowOf(ExampleService.mp).getSourceResId());
    }

    @Test
    public void anOffsetCrossingMidnightArmsTheNextDay() {
        // A 15-minute offset on isha moves 23:50 to 00:05, which must fall on tomorrow's date.
        // Starting prayer 4 arms prayer 5, whose alarm has request code 2005.
        prefs.edit().putInt("adantimeofisha", 15).commit();
        startAdhan(4);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm(2005).triggerAtTime);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
    }

    @Test
    public void silenceKeepsTheAdhanQuietUntilItEnds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Opens the silent-mode controls from the menu. Idling lets them appear before their
        // buttons are looked up.
        shadowOf(activity).clickMenuItem(R.id.MenuSilent);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView plus = activity.findViewById(R.id.PluseMinuteinsilentmode);
        // Thirty clicks on the plus button raise the silent period before it is confirmed.
        for (int i = 0; i < 30; i++) {
            plus.performClick();
        }
        activity.findViewById(R.id.confirmsilentmode).performClick();
        // Discards activities started while using the menu, so the checks below see only what the
        // adhan starts.
        shadowOf(app).clearNextStartedActivities();

        startAdhan(2);
        // While silent, prayer 2 creates no player and opens no screen, but its following alarm,
        // 2003, is still armed, so the day's schedule keeps going.
        assertNull(ExampleService.mp);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(alarm(2003) != null);
        // The silence also stops PrayTimesCalculator from opening the adhan screen for prayer 1.
        Robolectric.buildService(PrayTimesCalculator.class, new Intent().putExtra("salat", 1)).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        // silenced for no minutes: the adhan plays again
        for (int i = 0; i < 30; i++) {
            // Thirty minus clicks undo the thirty plus clicks, and the new confirm replaces the
            // earlier silent period.
            activity.findViewById(R.id.MinesMinuteinsilentmode).performClick();
        }
        activity.findViewById(R.id.confirmsilentmode).performClick();
        startAdhan(2);
        assertTrue(ExampleService.mp.isPlaying());
    }

    @Test
    public void afterABootTheFiveAdhanAlarmsAreArmedAgain() {
        // The boot broadcast goes to the receiver registered for BOOT_COMPLETED. Idling the main
        // looper runs its onReceive.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // Besides arming alarms, the receiver starts ExampleService.
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Expected times in prayer order 1 to 5, taken from setUp. Alarm 2000 + salat must carry
        // the matching "salat" extra and the matching time.
        long[] times = {next(5, 3), next(12, 10), next(15, 30), next(18, 0), next(23, 50)};
        for (int salat = 1; salat <= 5; salat++) {
            ShadowAlarmManager.ScheduledAlarm alarm = alarm(2000 + salat);
            assertEquals(salat, shadowOf(alarm.operation).getSavedIntent().getIntExtra("salat", 0));
            assertEquals(times[salat - 1], alarm.triggerAtTime);
        }
    }

    @Test
    public void afterABootTheAlarmsAreArmedEvenWhenTheServiceMayNotStart() {
        // A context whose startService throws IllegalStateException, as Android does for service
        // starts from the background on recent versions. All five alarms must still be armed, so
        // arming cannot depend on the service starting first.
        ContextWrapper background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service);
            }
        };
        // The receiver is called directly rather than through a broadcast, so that it gets the
        // throwing context.
        new DailyAzan().onReceive(background, new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (int salat = 1; salat <= 5; salat++) {
            assertTrue(alarm(2000 + salat) != null);
        }
    }

    @Test
    public void aReminderComesFiveMinutesBeforeEachPrayer() {
        // setAlarms arms the reminders as broadcast alarms, which isBroadcast tells apart from the
        // service alarms used for the adhan.
        new DailyAzan().setAlarms(app);
        List<Long> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).isBroadcast()) {
                reminders.add(alarm.triggerAtTime);
            }
        }
        // Sorted before comparing, because the order in which the alarms were set is not part of
        // what is checked.
        reminders.sort(null);
        // Each reminder falls five minutes before its prayer. For example, 05:03 gives 04:58 and
        // 18:00 gives 17:55. List.of is immutable, so it is copied into an ArrayList before
        // sorting.
        List<Long> expected = new ArrayList<>(List.of(next(4, 58), next(12, 5), next(15, 25), next(17, 55), next(23, 45)));
        expected.sort(null);
        assertEquals(expected, reminders);

        // Firing the alarm with request code 100001 delivers its broadcast. After idling,
        // notification id 88 holds the reminder, whose title and text are checked against fixed
        // Arabic strings.
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm(100001));
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(88);
        assertEquals("الصلاة القادمة: الفجر", reminder.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("باقي خمس دقائق على صلاة الفجر", reminder.extras.getString(NotificationCompat.EXTRA_TEXT));
    }

    @Test
    public void prayTimesCalculatorOpensTheAdhanScreenForFajrUnlessSwitchedOffOnce() {
        // With no adanonoroffagr stored, prayer 1 through PrayTimesCalculator opens AdanActivity.
        Robolectric.buildService(PrayTimesCalculator.class, new Intent().putExtra("salat", 1)).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AdanActivity.class.getName(), screen.getComponent().getClassName());

        // The value 2 switches the screen off for one fajr only. This start opens nothing, and the
        // stored value drops to 1.
        prefs.edit().putInt("adanonoroffagr", 2).commit();
        Robolectric.buildService(PrayTimesCalculator.class, new Intent().putExtra("salat", 1)).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, prefs.getInt("adanonoroffagr", 0));
        // A prayer other than 1 opens no screen through this service.
        Robolectric.buildService(PrayTimesCalculator.class, new Intent().putExtra("salat", 2)).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
