/*
 * Arms the five daily adhan alarms, and each alarm starts ExampleService with an int extra "salat"
 * that runs from 1 for Fajr to 5 for Isha. The times come from the "MyPref" preferences, which
 * readTimes loads into the hour and minute fields. readTimes must run before the chain
 * setfajradan, setdhourAdan, setasrAdan, setmaghribAdan, setishaAdan, because each link calls the
 * next and reads preferences for its own offset. Two paths lead into the chain: the boot broadcast
 * in onReceive, and setAlarms, which also hands the same times to a DailyReceiver to arm the
 * five-minute reminders.
 */
package com.tormenix.newmoazen.brodcasts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * Between readTimes and the alarm methods, one instance holds the loaded times in its fields, so
 * the scheduling chain must run on the same instance that read them.
 */
public class DailyAzan extends BroadcastReceiver {

    /**
     * Assigned by readTimes, from the boot branch of onReceive or from setAlarms. setfajradan and
     * the methods it chains to read it, so one of those must have run on this instance first.
     */
    SharedPreferences preferences;
    /**
     * Prayer times as 24-hour hour and minute values. Each is 0 when its key is missing from
     * "MyPref", which schedules that prayer at midnight.
     */
    int FagrHour, FagrMinutes, DhourHour, DhourMinutes, AsrHour, AsrMinutes, MaghribHour, MaghribMinutes, IshaHour,
            IshaMinutes;
    private int remainingSeconds;
    String quote;
    static MediaPlayer mp;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any action other than boot completion falls through, and the receiver then does nothing.
        // equals is called on the constant, so a null action is handled too.
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            readTimes(context);

            // isIgnoringBatteryOptimizations exists only from API 23, so older devices skip the
            // exemption request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent1 = new Intent();
                String packageName = context.getPackageName();
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The settings screen opens only while the app is still subject to battery
                // optimization, so once the user grants the exemption, later boots do not ask
                // again.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent1.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent1.setData(Uri.parse("package:" + packageName));
                    // a receiver context needs a new task to start an activity
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }

            // Starting a plain service from the background can throw IllegalStateException on
            // newer platforms; the five alarms are armed after the attempt either way.
            try {
                // The service is started here without the "salat" extra, unlike the intents the
                // alarms carry.
                context.startService(new Intent(context.getApplicationContext(), ExampleService.class));
            } catch (IllegalStateException ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Prayer times were already loaded by readTimes above. This call arms only the adhan
            // alarms, not the DailyReceiver reminders that setAlarms also arms.
            setfajradan(context);
        }
    }

    private void readTimes(Context context) {
        // setfajradan and the later links read their per-prayer offsets from this same private
        // store through this field.
        preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        FagrHour = preferences.getInt("fajrhour", 0);
        FagrMinutes = preferences.getInt("fajrminute", 0);
        DhourHour = preferences.getInt("dhourhour", 0);
        DhourMinutes = preferences.getInt("dhourminute", 0);
        AsrHour = preferences.getInt("asrhour", 0);
        AsrMinutes = preferences.getInt("asrminute", 0);
        MaghribHour = preferences.getInt("maghribhour", 0);
        MaghribMinutes = preferences.getInt("maghribminute", 0);
        IshaHour = preferences.getInt("ishahour", 0);
        IshaMinutes = preferences.getInt("ishaminute", 0);
    }

    /**
     * Arms the five adhan alarms, and through DailyReceiver the reminder five minutes before each
     * prayer, from the times stored in "MyPref". The home screen calls it when it stores new times.
     */
    public void setAlarms(Context context) {
        // readTimes must come first, because it fills preferences and the time fields that the
        // chain reads.
        readTimes(context);
        setfajradan(context);
        // A fresh DailyReceiver serves here only to arm alarms. Its scheduling methods read its
        // own fields, so all ten must be copied before SetFajrAlarm runs.
        DailyReceiver reminders = new DailyReceiver();
        reminders.FagrHour = FagrHour;
        reminders.FagrMinutes = FagrMinutes;
        reminders.DhourHour = DhourHour;
        reminders.DhourMinutes = DhourMinutes;
        reminders.AsrHour = AsrHour;
        reminders.AsrMinutes = AsrMinutes;
        reminders.MaghribHour = MaghribHour;
        reminders.MaghribMinutes = MaghribMinutes;
        reminders.IshaHour = IshaHour;
        reminders.IshaMinutes = IshaMinutes;
        reminders.SetFajrAlarm(context);
    }

    /**
     * Computes today's Fajr time plus the stored minute offset, moves it to tomorrow if it has
     * passed, arms the alarm, then continues the chain. Example: Fajr 4:30 with offset 10 gives
     * 4:40; at 5:00 the current time is after 4:40, so the alarm goes to 4:40 tomorrow.
     */
    public void setfajradan(Context context) {
        int offset = preferences.getInt("adantimeoffagr", 0);

        Calendar FagrCalender = Calendar.getInstance();
        FagrCalender.set(Calendar.HOUR_OF_DAY, FagrHour);
        FagrCalender.set(Calendar.MINUTE, FagrMinutes);
        FagrCalender.set(Calendar.SECOND, 0);
        FagrCalender.set(Calendar.MILLISECOND, 0);

        // add normalizes across hours and days, and a negative offset moves the time earlier. For
        // example, 0:05 with offset -10 becomes 23:55 of the previous day, which the check below
        // then moves to 23:55 today.
        FagrCalender.add(Calendar.MINUTE, offset);

        Calendar calendar = Calendar.getInstance();

        // after is strict, so a target equal to the current millisecond is not shifted.
        if (calendar.after(FagrCalender)) FagrCalender.add(Calendar.DATE, 1);

        Intent intent = new Intent(context, ExampleService.class);
        intent.putExtra("salat", 1);

        // Request code 2001 keeps Fajr apart from the other prayers (2002 to 2005). Calling again
        // with the same code and FLAG_UPDATE_CURRENT reuses this PendingIntent with new extras,
        // and the alarm manager replaces the earlier alarm for it.
        PendingIntent pi2 = PendingIntent.getService(context, 2001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23 the alarm is exact, allowed during Doze, and fires once, so the next day's
        // adhan needs another pass through this chain. Older versions set a daily repeating alarm
        // starting at the computed time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, FagrCalender.getTimeInMillis(), pi2);
        else
            am2.setRepeating(AlarmManager.RTC_WAKEUP, FagrCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        // Continues the chain with Dhuhr, which reads the same preferences field.
        setdhourAdan(context);

    }

    public void setdhourAdan(Context context) {
        // The offset in minutes comes from Dhuhr's own key and is applied the same way as for
        // Fajr.
        int offset = preferences.getInt("adantimeofdhour", 0);
        Calendar DhourCalender = Calendar.getInstance();
        DhourCalender.set(Calendar.HOUR_OF_DAY, DhourHour);
        DhourCalender.set(Calendar.MINUTE, DhourMinutes);
        DhourCalender.set(Calendar.SECOND, 0);
        DhourCalender.set(Calendar.MILLISECOND, 0);

        DhourCalender.add(Calendar.MINUTE, offset);


        Calendar calendar = Calendar.getInstance();

        if (calendar.after(DhourCalender)) DhourCalender.add(Calendar.DATE, 1);

        Intent intent = new Intent(context, ExampleService.class);
        intent.putExtra("salat", 2);


        // Request code 2002 is for Dhuhr. Each prayer needs its own code, or arming one would
        // replace another's alarm.
        PendingIntent pi2 = PendingIntent.getService(context, 2002, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, DhourCalender.getTimeInMillis(), pi2);
        else
            am2.setRepeating(AlarmManager.RTC_WAKEUP, DhourCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        setasrAdan(context);

    }

    public void setasrAdan(Context context) {

        // Asr's offset key; when the key is missing the offset is 0, so the alarm falls at the
        // stored minute.
        int offset = preferences.getInt("adantimeofasr", 0);
        Calendar AsrCalender = Calendar.getInstance();
        AsrCalender.set(Calendar.HOUR_OF_DAY, AsrHour);
        AsrCalender.set(Calendar.MINUTE, AsrMinutes);
        AsrCalender.set(Calendar.SECOND, 0);
        AsrCalender.set(Calendar.MILLISECOND, 0);
        AsrCalender.add(Calendar.MINUTE, offset);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(AsrCalender)) AsrCalender.add(Calendar.DATE, 1);

        Intent intent = new Intent(context, ExampleService.class);
        intent.putExtra("salat", 3);


        // Request code 2003 is for Asr, with "salat" 3 in the extras.
        PendingIntent pi2 = PendingIntent.getService(context, 2003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, AsrCalender.getTimeInMillis(), pi2);
        else
            am2.setRepeating(AlarmManager.RTC_WAKEUP, AsrCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        setmaghribAdan(context);

    }

    public void setmaghribAdan(Context context) {

        int offset = preferences.getInt("adantimeofmaghrib", 0);
        Calendar MaghribCalender = Calendar.getInstance();
        MaghribCalender.set(Calendar.HOUR_OF_DAY, MaghribHour);
        MaghribCalender.set(Calendar.MINUTE, MaghribMinutes);
        MaghribCalender.set(Calendar.SECOND, 0);
        MaghribCalender.set(Calendar.MILLISECOND, 0);
        MaghribCalender.add(Calendar.MINUTE, offset);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(MaghribCalender)) MaghribCalender.add(Calendar.DATE, 1);

        Intent intent = new Intent(context, ExampleService.class);
        intent.putExtra("salat", 4);


        // Request code 2004 is for Maghrib, with "salat" 4.
        PendingIntent pi2 = PendingIntent.getService(context, 2004, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, MaghribCalender.getTimeInMillis(), pi2);
        else
            am2.setRepeating(AlarmManager.RTC_WAKEUP, MaghribCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        setishaAdan(context);

    }

    /**
     * Last link of the chain: arms Isha with "salat" 5 and request code 2005, and calls nothing
     * further.
     */
    public void setishaAdan(Context context) {

        int offset = preferences.getInt("adantimeofisha", 0);
        Calendar IshaCalender = Calendar.getInstance();
        IshaCalender.set(Calendar.HOUR_OF_DAY, IshaHour);
        IshaCalender.set(Calendar.MINUTE, IshaMinutes);
        IshaCalender.set(Calendar.SECOND, 0);
        IshaCalender.set(Calendar.MILLISECOND, 0);
        IshaCalender.add(Calendar.MINUTE, offset);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(IshaCalender)) IshaCalender.add(Calendar.DATE, 1);

        Intent intent = new Intent(context, ExampleService.class);
        intent.putExtra("salat", 5);


        PendingIntent pi2 = PendingIntent.getService(context, 2005, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, IshaCalender.getTimeInMillis(), pi2);
        else
            am2.setRepeating(AlarmManager.RTC_WAKEUP, IshaCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

    }

    /**
     * ContextCompat uses startForegroundService from API 26 and plain startService before it. A
     * service started as foreground must then call startForeground within the system's time limit.
     */
    public void startService(Context context) {
        Intent serviceIntent = new Intent(context, ExampleService.class);

        ContextCompat.startForegroundService(context, serviceIntent);
    }


}
