/*
 * Shows the notification that comes five minutes before each prayer, and arms the daily alarms
 * that trigger it. The caller sets the ten hour and minute fields and calls SetFajrAlarm, which
 * chains through Dhuhr, Asr, Maghrib and Isha. Each link arms a repeating alarm whose broadcast
 * targets this class, with extra "a" holding the body text and "b" the prayer name. When such an
 * alarm fires, onReceive reads those extras and posts a notification that opens MainActivity.
 */
package com.tormenix.newmoazen.brodcasts;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.ui.main.MainActivity;

import java.util.Calendar;

public class DailyReceiver extends BroadcastReceiver {
    /**
     * The caller fills these fields directly; they are not read from preferences here. Left unset
     * they are 0, which puts each reminder at 23:55.
     */
    int FagrHour, FagrMinutes, DhourHour, DhourMinutes, AsrHour, AsrMinutes, MaghribHour, MaghribMinutes, IshaHour,
            IshaMinutes;
    String reminderText, prayerName;
    @Override
    public void onReceive(Context context, Intent intent) {

        // Used only on the branch below API 26, as the notification's shown timestamp.
        long time = System.currentTimeMillis();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent notificationIntent = new Intent(context, MainActivity.class);
        // When the notification is tapped, CLEAR_TOP removes any activities above an existing
        // MainActivity in its task. Request code 0 with FLAG_UPDATE_CURRENT means every reminder
        // shares this one PendingIntent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Both extras come from the intent built in the Set*Alarm methods. If one is missing it is
        // null, and string concatenation in the title would then show the word null.
        reminderText = intent.getStringExtra("a");
        prayerName = intent.getStringExtra("b");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id only goes to the builder; setChannelId below replaces it with
            // "my_channel_01", the channel created next.
            String NOTIFICATION_CHANNEL_ID = "01";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(context.getString(R.string.next_pray) + prayerName)
                    .setContentText(reminderText)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(reminderText))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setChannelId("my_channel_01")
                    .setContentIntent(contentIntent)
            ;

            // Creating a channel that already exists does not change its importance, so repeating
            // this on every broadcast keeps the first settings. On API 26 and above the channel
            // must exist before notify.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "My New Channel", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(notificationChannel);


                // Fixed id 88, so a newer reminder replaces one still showing instead of stacking
                // beside it.
                nm.notify(88, notificationBuilder.build());

        } else {
            // Below API 26 there are no channels, so sound, vibration and large icon are set on
            // the notification itself. The vibration pattern waits one second, then alternates one
            // second on and one second off, twice.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(context.getString(R.string.next_pray) + prayerName)
                    .setContentText(reminderText)
                    .setSound(alarmSound)
                    .setAutoCancel(true)
                    .setWhen(time)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(reminderText))
                    .setContentIntent(contentIntent)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

            // Id 5 on this branch, which again replaces any earlier reminder still shown.
            nm.notify(5, notificationBuilder.build());
        }
    }

    /**
     * Reminds five minutes before Fajr; minutes of 5 or less borrow an hour. For example, 4:03
     * becomes hour 3, minute 58. 4:05 becomes hour 3, minute 60, which lenient Calendar rolls to
     * 4:00. Fajr at 0:03 gives hour -1, rolling back to 23:58 of the previous day, which the after
     * check then moves to 23:58 today.
     */
    public void SetFajrAlarm(Context context) {
        Calendar FagrCalender = Calendar.getInstance();
        // remind five minutes before the prayer time
        if (FagrMinutes <= 5) {
            FagrCalender.set(Calendar.HOUR_OF_DAY, FagrHour - 1);
            FagrCalender.set(Calendar.MINUTE, FagrMinutes + 55);
        } else {
            FagrCalender.set(Calendar.HOUR_OF_DAY, FagrHour);
            FagrCalender.set(Calendar.MINUTE, FagrMinutes - 5);
        }
        FagrCalender.set(Calendar.SECOND, 0);
        FagrCalender.set(Calendar.MILLISECOND, 0);

        Calendar calendar = Calendar.getInstance();

        // A time that has already passed moves to tomorrow, so the first trigger of setRepeating
        // lies in the future.
        if (calendar.after(FagrCalender)) FagrCalender.add(Calendar.DATE, 1);

        Intent intentToFire = new Intent(context, DailyReceiver.class);
        // The text is resolved from resources when the alarm is armed, so it stays in that
        // moment's locale until the alarms are armed again.
        intentToFire.putExtra("a", context.getString(R.string.five_minutes_left_for) + " " + context.getString(R.string.fajr));
        intentToFire.putExtra("b", context.getString(R.string.fajr));
        // Request codes 100001, 100002, 100003, 100009 and 10000010 keep the five reminders apart.
        // Re-arming with the same code updates the extras and replaces the earlier alarm.
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 100001, intentToFire,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats daily on every API level, unlike the one-shot adhan alarms from API 23. From API
        // 19 the platform may deliver repeating alarms inexactly.
        am2.setRepeating(AlarmManager.RTC_WAKEUP, FagrCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        SetDhourAlarm(context);
    }

    /**
     * Same borrow rule as Fajr: Dhuhr at 12:04 gives a reminder at 11:59.
     */
    public void SetDhourAlarm(Context context) {
        Calendar DhourCalender = Calendar.getInstance();
        if (DhourMinutes <= 5) {
            DhourCalender.set(Calendar.HOUR_OF_DAY, DhourHour - 1);
            DhourCalender.set(Calendar.MINUTE, DhourMinutes + 55);
        } else {
            DhourCalender.set(Calendar.HOUR_OF_DAY, DhourHour);
            DhourCalender.set(Calendar.MINUTE, DhourMinutes - 5);
        }
        DhourCalender.set(Calendar.SECOND, 0);
        DhourCalender.set(Calendar.MILLISECOND, 0);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(DhourCalender)) DhourCalender.add(Calendar.DATE, 1);

        Intent intentToFire = new Intent(context, DailyReceiver.class);
        intentToFire.putExtra("a", context.getString(R.string.five_minutes_left_for) + " " + context.getString(R.string.dhuhr));
        intentToFire.putExtra("b", context.getString(R.string.dhuhr));
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 100002, intentToFire,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am2.setRepeating(AlarmManager.RTC_WAKEUP, DhourCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        SetAsrAlarm(context);
    }

    /**
     * Asr follows the same rule without borrowing when minutes exceed 5, so 15:30 gives 15:25.
     */
    public void SetAsrAlarm(Context context) {
        Calendar AsrCalender = Calendar.getInstance();
        if (AsrMinutes <= 5) {
            AsrCalender.set(Calendar.HOUR_OF_DAY, AsrHour - 1);
            AsrCalender.set(Calendar.MINUTE, AsrMinutes + 55);
        } else {
            AsrCalender.set(Calendar.HOUR_OF_DAY, AsrHour);
            AsrCalender.set(Calendar.MINUTE, AsrMinutes - 5);
        }
        AsrCalender.set(Calendar.SECOND, 0);
        AsrCalender.set(Calendar.MILLISECOND, 0);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(AsrCalender)) AsrCalender.add(Calendar.DATE, 1);

        Intent intentToFire = new Intent(context, DailyReceiver.class);
        intentToFire.putExtra("a", context.getString(R.string.five_minutes_left_for) + " " + context.getString(R.string.asr));
        intentToFire.putExtra("b", context.getString(R.string.asr));
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 100003, intentToFire,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am2.setRepeating(AlarmManager.RTC_WAKEUP, AsrCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        SetMaghribAlarm(context);
    }

    /**
     * Maghrib at 18:00 borrows an hour: hour 17, minute 55.
     */
    public void SetMaghribAlarm(Context context) {
        Calendar MaghribCalender = Calendar.getInstance();
        if (MaghribMinutes <= 5) {
            MaghribCalender.set(Calendar.HOUR_OF_DAY, MaghribHour - 1);
            MaghribCalender.set(Calendar.MINUTE, MaghribMinutes + 55);
        } else {
            MaghribCalender.set(Calendar.HOUR_OF_DAY, MaghribHour);
            MaghribCalender.set(Calendar.MINUTE, MaghribMinutes - 5);
        }
        MaghribCalender.set(Calendar.SECOND, 0);
        MaghribCalender.set(Calendar.MILLISECOND, 0);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(MaghribCalender)) MaghribCalender.add(Calendar.DATE, 1);

        Intent intentToFire = new Intent(context, DailyReceiver.class);
        intentToFire.putExtra("a", context.getString(R.string.five_minutes_left_for) + " " + context.getString(R.string.maghrib));
        intentToFire.putExtra("b", context.getString(R.string.maghrib));
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 100009, intentToFire,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am2.setRepeating(AlarmManager.RTC_WAKEUP, MaghribCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

        SetIshaAlarm(context);
    }

    /**
     * Last link of the chain: arms the Isha reminder and calls nothing further.
     */
    public void SetIshaAlarm(Context context) {
        Calendar IshaCalender = Calendar.getInstance();
        if (IshaMinutes <= 5) {
            IshaCalender.set(Calendar.HOUR_OF_DAY, IshaHour - 1);
            IshaCalender.set(Calendar.MINUTE, IshaMinutes + 55);
        } else {
            IshaCalender.set(Calendar.HOUR_OF_DAY, IshaHour);
            IshaCalender.set(Calendar.MINUTE, IshaMinutes - 5);
        }
        IshaCalender.set(Calendar.SECOND, 0);
        IshaCalender.set(Calendar.MILLISECOND, 0);

        Calendar calendar = Calendar.getInstance();

        if (calendar.after(IshaCalender)) IshaCalender.add(Calendar.DATE, 1);

        Intent intentToFire = new Intent(context, DailyReceiver.class);
        intentToFire.putExtra("a", context.getString(R.string.five_minutes_left_for) + " " + context.getString(R.string.ishaa));
        intentToFire.putExtra("b", context.getString(R.string.ishaa));
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 10000010, intentToFire,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am2.setRepeating(AlarmManager.RTC_WAKEUP, IshaCalender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi2);

    }

}
