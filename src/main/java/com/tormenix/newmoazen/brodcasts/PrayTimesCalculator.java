/*
 * Service that can be both started and bound. When started with a "salat" extra of 1, it opens
 * AdanActivity for Fajr, unless a saved silent-until moment is still ahead or the Fajr adhan was
 * switched off for a single occurrence. Clients that bind receive a LocalBinder, whose getService
 * returns this instance. The key constants name the same preference keys that ExampleService reads
 * for prayer times.
 */
package com.tormenix.newmoazen.brodcasts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.Vibrator;

import com.tormenix.newmoazen.ui.AdanActivity.AdanActivity;

import java.util.Calendar;

public class PrayTimesCalculator extends Service {
    /**
     * Static player used by InitAzan; the name is separate from the field of the same name in
     * ExampleService.
     */
    public static MediaPlayer mp;
    private final IBinder mBinder = new LocalBinder();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean isSilent;
    int nextPray;
    int netxtPrayTimeHour, netxtPrayTimeMinute;
    String nextPrayTitle;
    /**
     * Preference keys for each prayer's saved hour and minute.
     */
    public final String FAGR_HOURS = "fajrhour", FAGR_MINUTES = "fajrminute";
    public final String DHUHR_HOURS = "dhourhour", DHUHR_MINUTES = "dhourminute";
    public final String ASR_HOURS = "asrhour", ASR_MINUTES = "asrminute";
    public final String MAGHRIB_HOURS = "maghribhour", MAGHRIB_MINUTES = "maghribminute";
    public final String ISHAA_HOURS = "ishahour", ISHAA_MINUTES = "ishaminute";

    public PrayTimesCalculator() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // True while the saved silent-until moment lies ahead. The -1 defaults roll into a past
        // date, so this is false when nothing is saved.
        isSilent = cheackSilentMode();

        // Only the value 1 is handled; any other value, including a missing extra (0), just
        // returns.
        nextPray = intent.getIntExtra("salat", 0);

        if (nextPray == 1) {
            int adanOn = sharedPreferences.getInt("adanonoroffagr", 1);
            if (!isSilent) {

                if (adanOn == 1) {
                    Intent adanIntent = new Intent(getApplicationContext(), AdanActivity.class);
                    adanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    adanIntent.putExtra("runFromService", true);
                    startActivity(adanIntent);

                } else {
                    // Switching the adhan off skips only this occurrence; the flag is reset to 1.
                    editor.putInt("adanonoroffagr", 1);
                    editor.commit();
                }
            }

        }

        return START_NOT_STICKY;
    }

    private boolean cheackSilentMode() {
        int h = sharedPreferences.getInt("silenthours", -1);
        int m = sharedPreferences.getInt("silentmiute", -1);
        int day = sharedPreferences.getInt("silentday", -1);
        int moth = sharedPreferences.getInt("silentmoth", -1);
        int yers = sharedPreferences.getInt("silentyear", -1);
        Calendar dateandtime = Calendar.getInstance();
        dateandtime.set(Calendar.HOUR_OF_DAY, h);
        dateandtime.set(Calendar.MINUTE, m);
        dateandtime.set(Calendar.DAY_OF_MONTH, day);
        dateandtime.set(Calendar.MONTH, moth);
        dateandtime.set(Calendar.YEAR, yers);

        if (Calendar.getInstance().before(dateandtime)) {
            return true;

        } else {
            return false;

        }

    }

    /**
     * Stops and releases a player that is still sounding. It then creates and starts the new
     * recording with a one-second vibration, and the completion listener releases the finished
     * player.
     */
    private void InitAzan(Context c, int tone) {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        } else {
            mp = null;
        }
        mp = MediaPlayer.create(c, tone);
        mp.start();
        Vibrator vb = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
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
            }
        });

    }

    public class LocalBinder extends Binder {
        PrayTimesCalculator getService() {
            // Return this instance so clients can call public methods
            return PrayTimesCalculator.this;
        }
    }
}
