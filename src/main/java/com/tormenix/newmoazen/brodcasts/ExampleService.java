/*
 * Foreground service that, when an alarm starts it for one of the five prayers, plays the chosen
 * adhan recording, opens AdanActivity and then arms the alarm for the following prayer. Each start
 * carries a "salat" extra from 1 to 5. onStartCommand reads the shared "MyPref" preferences,
 * checks the silent-until time and loads the saved prayer times. It then plays through InitAzan,
 * calls the matching set…Adan method and stores the next prayer's name for the notification. Those
 * methods build PendingIntents back to this same service, so each firing arms the next one,
 * wrapping from Isha to Fajr. The static player and preferences are shared with the static
 * stopmedia.
 */
package com.tormenix.newmoazen.brodcasts;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.ui.AdanActivity.AdanActivity;
import com.tormenix.newmoazen.ui.main.MainActivity;

import java.util.Calendar;

public class ExampleService extends Service {
    /**
     * Prayer times as 24-hour hour and minute values, filled by Initpraf from preferences. The
     * defaults of 0 stand for midnight when nothing is saved.
     */
    int FagrHour, FagrMinutes;
    int DhourHour, DhourMinutes;
    int AsrHour, AsrMinutes;
    int MaghribHour, MaghribMinutes;
    int IshaHour, IshaMinutes;
    /**
     * Static so stopmedia can reach the current player without a service instance. It becomes null
     * again when a recording completes.
     */
    public static MediaPlayer mp;
    String quote;
    /**
     * Name of the upcoming prayer, copied by nextsala() from the "nextsala" preference. It holds
     * "null!" when nothing is stored, and createNotification shows it as the notification text.
     */
    String nextsala;

    /**
     * Static so stopmedia can use them. Both are reassigned at the start of every onStartCommand,
     * so they stay null until the service has been started once.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;

    /**
     * 2 while the saved silent-until moment is still ahead, 1 otherwise; set by cheackSilentMode
     * on every start.
     */
    int silentmodech;

    @Override
    public void onCreate() {
        super.onCreate();

        // Goes foreground at once. nextsala is still null at this point, so the notification shows
        // the app name and the running text.
        createNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come first: cheackSilentMode, Initpraf and every branch below read these.
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();

        cheackSilentMode();

        // Loads the five prayer times into fields. The set…Adan calls inside the branches compute
        // alarm times from them, so this must run before any branch.
        Initpraf();


        // 1 to 5 select Fajr, Dhuhr, Asr, Maghrib and Isha, matching the extras the set…Adan
        // methods put on their alarms. A missing extra gives 0, and 0 or any other value skips
        // every branch: nothing plays, no alarm is armed and only the notification is refreshed.
        int sala = intent.getIntExtra("salat", 0);
        if (sala == 1) {
            // adad picks the recitation (0 to 6) and azanType set to 1 picks the takbeer instead.
            // Any other value of either plays nothing, but AdanActivity is still started.
            int adad = preferences.getInt("soutadanfagr", 0);
            int azanType = preferences.getInt("soutisharfagr", 0);
            int adanOn = preferences.getInt("adanonoroffagr", 1);
            // While silent, nothing plays and the activity stays closed, but the next alarm below
            // is still armed so the daily chain keeps going.
            if (silentmodech != 2) {

                if (adanOn == 1) {
                    if (azanType == 0) {
                        if (adad == 0) {
                            InitAzan(this, R.raw.abdulbasit);
                        } else if (adad == 1) {
                            InitAzan(this, R.raw.adhanmadina);
                        } else if (adad == 2) {
                            InitAzan(this, R.raw.adhan_makkah);
                        } else if (adad == 3) {
                            InitAzan(this, R.raw.adhan_alaqsa);
                        } else if (adad == 4) {
                            InitAzan(this, R.raw.adhan_egypt);

                        } else if (adad == 5) {
                            InitAzan(this, R.raw.mansour);
                        } else if (adad == 6) {
                            InitAzan(this, R.raw.seregy);
                        }
                    } else if (azanType == 1) {
                        InitAzan(this, R.raw.takbeer);

                    }
                    Intent adanIntent = new Intent(getApplicationContext(), AdanActivity.class);

                    adanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    adanIntent.putExtra("runFromService", true);
                    startActivity(adanIntent);

                } else {
                    // Switching the adhan off only skips this one occurrence: the flag is set back
                    // to 1, so the next Fajr plays again.
                    editor.putInt("adanonoroffagr", 1);
                    editor.commit();
                }
            }

            // Chains the schedule: handling Fajr arms the Dhuhr alarm. Each later branch arms its
            // own successor in the same way.
            setdhourAdan();

            // Written after the alarm is armed; nextsala() below reads it back for the
            // notification text.
            editor.putString("nextsala", getString(R.string.dhuhr));
            editor.commit();

        } else if (sala == 2) {
            // Same flow as the Fajr branch, using the dhour keys, and then arms Asr.
            int adad = preferences.getInt("soutadandhour", 0);
            int azanType = preferences.getInt("soutishardhour", 0);
            int adanOn = preferences.getInt("adanonorofdhour", 1);
            if (silentmodech != 2) {

                if (adanOn == 1) {
                    if (azanType == 0) {
                        if (adad == 0) {
                            InitAzan(this, R.raw.abdulbasit);
                        } else if (adad == 1) {
                            InitAzan(this, R.raw.adhanmadina);
                        } else if (adad == 2) {
                            InitAzan(this, R.raw.adhan_makkah);
                        } else if (adad == 3) {
                            InitAzan(this, R.raw.adhan_alaqsa);
                        } else if (adad == 4) {
                            InitAzan(this, R.raw.adhan_egypt);

                        } else if (adad == 5) {
                            InitAzan(this, R.raw.mansour);
                        } else if (adad == 6) {
                            InitAzan(this, R.raw.seregy);
                        }
                    } else if (azanType == 1) {
                        InitAzan(this, R.raw.takbeer);

                    }
                    Intent adanIntent = new Intent(getApplicationContext(), AdanActivity.class);

                    adanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    adanIntent.putExtra("runFromService", true);
                    startActivity(adanIntent);

                } else {
                    editor.putInt("adanonorofdhour", 1);

                    editor.commit();

                }
            }
            setasrAdan();
            editor.putString("nextsala", getString(R.string.asr));
            editor.commit();

        } else if (sala == 3) {
            // Same flow with the asr keys, and then arms Maghrib.
            int adad = preferences.getInt("soutadanasr", 0);
            int azanType = preferences.getInt("soutisharasr", 0);
            int adanOn = preferences.getInt("adanonorofasr", 1);
            if (silentmodech != 2) {

                if (adanOn == 1) {
                    if (azanType == 0) {
                        if (adad == 0) {
                            InitAzan(this, R.raw.abdulbasit);
                        } else if (adad == 1) {
                            InitAzan(this, R.raw.adhanmadina);
                        } else if (adad == 2) {
                            InitAzan(this, R.raw.adhan_makkah);
                        } else if (adad == 3) {
                            InitAzan(this, R.raw.adhan_alaqsa);
                        } else if (adad == 4) {
                            InitAzan(this, R.raw.adhan_egypt);

                        } else if (adad == 5) {
                            InitAzan(this, R.raw.mansour);
                        } else if (adad == 6) {
                            InitAzan(this, R.raw.seregy);
                        }
                    } else if (azanType == 1) {
                        InitAzan(this, R.raw.takbeer);

                    }
                    Intent adanIntent = new Intent(getApplicationContext(), AdanActivity.class);

                    adanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    adanIntent.putExtra("runFromService", true);
                    startActivity(adanIntent);

                } else {
                    editor.putInt("adanonorofasr", 1);

                    editor.commit();

                }
            }
            setmaghribAdan();
            editor.putString("nextsala", getString(R.string.maghrib));
            editor.commit();

        } else if (sala == 4) {
            // Same flow with the maghrib keys, and then arms Isha.
            int adad = preferences.getInt("soutadanmaghrib", 0);
            int azanType = preferences.getInt("soutisharmaghrib", 0);
            int adanOn = preferences.getInt("adanonorofmaghrib", 1);
            if (silentmodech != 2) {

                if (adanOn == 1) {
                    if (azanType == 0) {
                        if (adad == 0) {
                            InitAzan(this, R.raw.abdulbasit);
                        } else if (adad == 1) {
                            InitAzan(this, R.raw.adhanmadina);
                        } else if (adad == 2) {
                            InitAzan(this, R.raw.adhan_makkah);
                        } else if (adad == 3) {
                            InitAzan(this, R.raw.adhan_alaqsa);
                        } else if (adad == 4) {
                            InitAzan(this, R.raw.adhan_egypt);

                        } else if (adad == 5) {
                            InitAzan(this, R.raw.mansour);
                        } else if (adad == 6) {
                            InitAzan(this, R.raw.seregy);
                        }
                    } else if (azanType == 1) {
                        InitAzan(this, R.raw.takbeer);

                    }
                    Intent adanIntent = new Intent(getApplicationContext(), AdanActivity.class);

                    adanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    adanIntent.putExtra("runFromService", true);
                    startActivity(adanIntent);

                } else {
                    editor.putInt("adanonorofmaghrib", 1);

                    editor.commit();

                }
            }
            setishaAdan();
            editor.putString("nextsala", getString(R.string.ishaa));
            editor.commit();

        } else if (sala == 5) {
            // Same flow with the isha keys, and then arms Fajr.
            int adad = preferences.getInt("soutadanisha", 0);
            int azanType = preferences.getInt("soutisharisha", 0);
            int adanOn = preferences.getInt("adanonorofisha", 1);
            if (silentmodech != 2) {

                if (adanOn == 1) {
                    if (azanType == 0) {
                        if (adad == 0) {
                            InitAzan(this, R.raw.abdulbasit);
                        } else if (adad == 1) {
                            InitAzan(this, R.raw.adhanmadina);
                        } else if (adad == 2) {
                            InitAzan(this, R.raw.adhan_makkah);
                        } else if (adad == 3) {
                            InitAzan(this, R.raw.adhan_alaqsa);
                        } else if (adad == 4) {
                            InitAzan(this, R.raw.adhan_egypt);

                        } else if (adad == 5) {
                            InitAzan(this, R.raw.mansour);
                        } else if (adad == 6) {
                            InitAzan(this, R.raw.seregy);
                        }
                    } else if (azanType == 1) {
                        InitAzan(this, R.raw.takbeer);

                    }
                    Intent adanIntent = new Intent(getApplicationContext(), AdanActivity.class);

                    adanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    adanIntent.putExtra("runFromService", true);
                    startActivity(adanIntent);

                } else {
                    editor.putInt("adanonorofisha", 1);

                    editor.commit();

                }
            }
            // Wraps the chain around. Fajr's time has already passed on the day Isha fires, so
            // setfajradan moves the alarm to the next day.
            setfajradan();
            editor.putString("nextsala", getString(R.string.fajr));
            editor.commit();


        }
        // Refreshes the field from the preference just written, so the notification built next
        // names the upcoming prayer.
        nextsala();
        createNotification();
        // After killing the service the system does not recreate it by itself. The alarms armed
        // above start it again.
        return START_NOT_STICKY;
    }

    private void cheackSilentMode() {
        // All five values default to -1 when no silent time is saved. Lenient Calendar then rolls
        // them into a date long past, so silent mode reads as off.
        int h = preferences.getInt("silenthours", -1);
        int m = preferences.getInt("silentmiute", -1);
        int day = preferences.getInt("silentday", -1);
        int moth = preferences.getInt("silentmoth", -1);
        int yers = preferences.getInt("silentyear", -1);
        // Seconds and milliseconds stay those of the current moment; only the five saved fields
        // are replaced.
        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, h);
        dateandtime.set(Calendar.MINUTE, m);
        dateandtime.set(Calendar.DAY_OF_MONTH, day);
        dateandtime.set(Calendar.MONTH, moth);
        dateandtime.set(Calendar.YEAR, yers);

        // Example: with 14:00 today saved and the time now 13:30, the result is 2. At 14:01 the
        // result is 1.
        if (Calendar.getInstance().before(dateandtime)) {
            silentmodech = 2;

        } else {
            silentmodech = 1;

        }

    }

    void nextsala() {
        // "null!" marks an absent value, and createNotification checks for that exact string.
        nextsala = preferences.getString("nextsala", "null!");
    }


    @Override
    public IBinder onBind(Intent intent) {


        // Returning null means clients cannot bind. The service is reached only through start
        // intents, such as the alarms' PendingIntent.getService.
        return null;
    }

    private void Initpraf() {

        // These keys are the same strings PrayTimesCalculator declares as constants.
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

    public void createNotification() {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, notificationIntent, 0);

        String title = getString(R.string.next_pray);
        Log.d("Samir", title);

        String contentText;
        // Falls back to the app name and a running text both before any prayer has been handled
        // and when the preference holds the "null!" marker.
        if (nextsala == null || nextsala.equals("null!")) {
            title = getString(me.ibrahimsn.lib.R.string.app_name);
            contentText = getString(R.string.app_running);
        } else
            contentText = nextsala;

        Log.e("comtemt", contentText);
        Log.e("comtemt", title);

        Notification notification = new NotificationCompat.Builder(this, "exampleServiceChannel")
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.whatsapp_image_2021_01_17_at_5_21_13_pm)

                .setContentIntent(pendingIntent).build();

        // On Android O and later, the "exampleServiceChannel" id used by the builder must exist
        // before the notification is posted. Repeated calls keep the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // The id stays 1 on every call, so each call replaces the one ongoing notification instead
        // of adding another.
        startForeground(1, notification);

    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the persistent notification from making a sound.
            NotificationChannel serviceChannel = new NotificationChannel(
                    "exampleServiceChannel",
                    "moazenChannel",
                    NotificationManager.IMPORTANCE_LOW
            );
            serviceChannel.setDescription("moazenDesc");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        createNotification();
    }

    private void InitAzan(Context c, int tone) {
        // A player that is still sounding is stopped and released before the new one replaces it,
        // so two recordings never overlap.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        } else {
            mp = null;
        }
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        mp = MediaPlayer.create(c, tone);
        try {


            mp.start();
            Vibrator vb = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
            // A one-second vibration accompanies each start of playback.
            vb.vibrate(1000);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.release();
                    } else {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    // a released player must not be queried again later
                    if (mp == mediaPlayer) {
                        mp = null;
                    }

                }
            });
        } catch (IllegalStateException e) {
            // A player in the wrong state shows the exception message as a short toast. The
            // service itself keeps running.
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        quote = "Establish your prayers-اقم صلاتك";

    }

    public void setfajradan() {
        // Per-prayer offset in minutes, possibly negative. It is added after the base time is set,
        // so Calendar rolls the hour and date: 04:30 with -5 gives 04:25, and 23:58 with +5 gives
        // 00:03 the next day.
        int offset = preferences.getInt("adantimeoffagr", 0);
        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, FagrHour);
        dateandtime.set(Calendar.MINUTE, FagrMinutes);
        dateandtime.set(Calendar.SECOND, 0);
        dateandtime.set(Calendar.MILLISECOND, 0);
        dateandtime.add(Calendar.MINUTE, offset);
        // A moment already past today moves one day ahead. For example, Fajr at 04:25 checked at
        // 05:00 becomes tomorrow at 04:25. Because Fajr is armed when Isha is handled, this is the
        // usual path.
        if (Calendar.getInstance().after(dateandtime)) {
            dateandtime.add(Calendar.DAY_OF_MONTH, 1);
        }


        Intent intent = new Intent(ExampleService.this, ExampleService.class);
        intent.putExtra("salat", 1);

        // Request code 2001 belongs to Fajr alone (2002 to 2005 go to the others), so each prayer
        // keeps its own alarm. FLAG_UPDATE_CURRENT lets re-arming replace the stored extras.
        PendingIntent sender = PendingIntent.getService(ExampleService.this, 2001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From M onward the exact alarm fires once, even in idle mode, which is why each handling
        // in onStartCommand arms the next one. Before M, a daily repeating alarm is set instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), sender);

        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }

    }

    public void setdhourAdan() {
        // Same computation as setfajradan, with the Dhuhr fields, the "adantimeofdhour" offset and
        // request code 2002.
        int offset = preferences.getInt("adantimeofdhour", 0);
        //creating a new calendar object

        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, DhourHour);
        dateandtime.set(Calendar.MINUTE, DhourMinutes);
        dateandtime.set(Calendar.SECOND, 0);
        dateandtime.set(Calendar.MILLISECOND, 0);
        dateandtime.add(Calendar.MINUTE, offset);
        if (Calendar.getInstance().after(dateandtime)) {
            dateandtime.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(ExampleService.this, ExampleService.class);
        intent.putExtra("salat", 2);
        PendingIntent sender = PendingIntent.getService(ExampleService.this, 2002, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), sender);

        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }

    }

    public void setasrAdan() {
        // Same computation with the Asr fields, its offset key and request code 2003.
        int offset = preferences.getInt("adantimeofasr", 0);
        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, AsrHour);
        dateandtime.set(Calendar.MINUTE, AsrMinutes);
        dateandtime.set(Calendar.SECOND, 0);
        dateandtime.set(Calendar.MILLISECOND, 0);
        dateandtime.add(Calendar.MINUTE, offset);
        if (Calendar.getInstance().after(dateandtime)) {
            dateandtime.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(ExampleService.this, ExampleService.class);
        intent.putExtra("salat", 3);
        PendingIntent sender = PendingIntent.getService(ExampleService.this, 2003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), sender);

        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }

    }

    public void setmaghribAdan() {
        // Same computation with the Maghrib fields, its offset key and request code 2004.
        int offset = preferences.getInt("adantimeofmaghrib", 0);
        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, MaghribHour);
        dateandtime.set(Calendar.MINUTE, MaghribMinutes);
        dateandtime.set(Calendar.SECOND, 0);
        dateandtime.set(Calendar.MILLISECOND, 0);
        dateandtime.add(Calendar.MINUTE, offset);
        if (Calendar.getInstance().after(dateandtime)) {
            dateandtime.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(ExampleService.this, ExampleService.class);
        intent.putExtra("salat", 4);
        PendingIntent sender = PendingIntent.getService(ExampleService.this, 2004, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), sender);

        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }


    }

    public void setishaAdan() {
        // Same computation with the Isha fields, its offset key and request code 2005.
        int offset = preferences.getInt("adantimeofisha", 0);
        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, IshaHour);
        dateandtime.set(Calendar.MINUTE, IshaMinutes);
        dateandtime.set(Calendar.SECOND, 0);
        dateandtime.set(Calendar.MILLISECOND, 0);
        dateandtime.add(Calendar.MINUTE, offset);
        if (Calendar.getInstance().after(dateandtime)) {
            dateandtime.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(ExampleService.this, ExampleService.class);
        intent.putExtra("salat", 5);
        PendingIntent sender = PendingIntent.getService(ExampleService.this, 2005, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), sender);

        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateandtime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
    }

    /**
     * Acts only while a recording is playing. The log line reads the static preferences that
     * onStartCommand assigns.
     */
    public static void stopmedia() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
            Log.e("checkstate", String.valueOf((preferences.getBoolean("is_stopped", true))));
        }
    }
}
