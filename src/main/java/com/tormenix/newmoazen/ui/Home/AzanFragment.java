package com.tormenix.newmoazen.ui.Home;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.brodcasts.DailyAzan;
import com.tormenix.newmoazen.manager.HijriCalendar;
import com.tormenix.newmoazen.ui.fragments.PrayersTimeForNextDaysFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The home screen: today's five prayer times for the device's location, the Hijri date, the place
 * and the next prayer. It stores the times under the keys the adhan services read and arms their
 * alarms; tapping a prayer opens its adhan settings.
 */
public class AzanFragment extends Fragment {
    /**
     * The place found for the stored location and today's Hijri date; the next-days screen shows
     * them. They stay null until this screen has found them.
     */
    public static String city, country, newhijri;
    private View view;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /** Names the places of the locations found (in English, as the calculation method's choice expects). */
    Geocoder geocoder;
    /**
     * Registered in a field initializer, since the result API must be registered before the
     * fragment is created. One granted permission, fine or coarse, is enough to go on.
     */
    private final ActivityResultLauncher<String[]> locationPermission = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                if (granted.containsValue(true)) {
                    // A refusal leaves the screen on the stored place, or empty if none is stored.
                    InitLocation();
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_azan, container, false);
        return view;
    }

    /**
     * Shows the times for the stored location at once, then asks for the current location, which
     * shows them again when it arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // "MyPref" is the same file MainActivity and MasagedFragment open; "lat" and "longt"
        // written here are what MasagedFragment searches around.
        preferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        geocoder = new Geocoder(getActivity().getApplicationContext(), Locale.ENGLISH);
        newhijri = new HijriCalendar(getActivity()).getSimpleDate(Calendar.getInstance());
        ((TextView) view.findViewById(R.id.HomeHijriDate)).setText(newhijri);
        // Runs before InitLocation so the stored place shows at once. On the first run nothing is
        // stored and it returns without showing anything.
        ShowPrayerTimes();
        InitLocation();
    }

    private void InitLocation() {
        Context context = getActivity().getApplicationContext();
        // Asks only when neither permission is held; coarse alone lets the lookup go on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermission.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
            // The permission callback calls InitLocation again once a permission is granted.
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // null when location is switched off: the stored place stays
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        // May be null on a device with no fix yet; then one fresh update is requested instead.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            SaveLocation(last);
        } else {
            // With a null looper the update is delivered on the calling thread's looper, here the
            // main thread, so SaveLocation may touch views.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // This may arrive after the user has left this screen; SaveLocation checks
                    // isAdded before touching views.
                    SaveLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, null);
        }
    }

    /**
     * Stores the location and the country the platform Geocoder names for it, then shows the times
     * for it.
     */
    private void SaveLocation(Location location) {
        // The presence of "lat" marks a stored location for ShowPrayerTimes. Floats keep a few
        // metres of precision.
        editor.putFloat("lat", (float) location.getLatitude());
        editor.putFloat("longt", (float) location.getLongitude());
        try {
            // Only the first match is used.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
                country = addresses.get(0).getCountryName();
                // Only the country is stored. The city lives only in the static field, so after
                // the process restarts the place line waits for a new geocode.
                editor.putString("country", country);
            }
        } catch (IOException e) {
            // no geocoding service: the place stays unnamed
        }
        // ShowPrayerTimes reads "lat" and "longt" back from preferences, so they must be put
        // before it runs.
        editor.commit();
        // Views and getString need an attached fragment.
        if (isAdded()) {
            ShowPrayerTimes();
        }
    }

    /**
     * Today's times with the same method choice as the next-days screen. Each time is stored as
     * hour (24-hour clock) and minute under the keys the adhan services read, the first prayer
     * still ahead under "savenextpryers" (tomorrow's Fajr after Isha), and the adhan alarms and
     * reminders are armed for them.
     */
    private void ShowPrayerTimes() {
        // No stored location yet: nothing is shown and no alarms are armed.
        if (!preferences.contains("lat")) {
            return;
        }
        // The city stays null until a geocode succeeds in this process; the place line then keeps
        // its layout text.
        if (city != null) {
            ((TextView) view.findViewById(R.id.HomePlace)).setText(city + "-" + country);
        }
        float lat = preferences.getFloat("lat", 0f);
        float longt = preferences.getFloat("longt", 0f);
        // This is the current offset including daylight saving, in hours. For example, 10,800,000
        // ms gives 3.0, and a half-hour zone gives 5.5.
        double zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000.0 * 60 * 60);
        PrayTime prayTime = new PrayTime();
        PrayersTimeForNextDaysFragment.GetAutoCalcMethod(prayTime, preferences, editor);
        // These two choices are fixed here, whatever the method setting chose.
        prayTime.setAsrJuristic(prayTime.Shafii);
        prayTime.setAdjustHighLats(prayTime.getAngleBased());
        Calendar today = Calendar.getInstance();
        // The 24-hour strings ("05:07") are parsed into the stored hour and minute; the 12-hour
        // ones are only displayed.
        prayTime.setTimeFormat(prayTime.Time24);
        ArrayList<String> times = prayTime.getPrayerTimes(today, lat, longt, zone);
        prayTime.setTimeFormat(prayTime.Time12);
        ArrayList<String> shownTimes = prayTime.getPrayerTimes(today, lat, longt, zone);

        int[] views = {R.id.HomeFajr, R.id.HomeDhuhr, R.id.HomeAsr, R.id.HomeMaghrib, R.id.HomeIsha};
        String[] names = {getString(R.string.fajr), getString(R.string.dhuhr), getString(R.string.asr),
                getString(R.string.maghrib), getString(R.string.ishaa)};
        String[] keys = {"fajr", "dhour", "asr", "maghrib", "isha"};
        int[] order = {0, 2, 3, 5, 6}; // their places in {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        // Minutes since midnight, e.g. 14:30 gives 870.
        int now = today.get(Calendar.HOUR_OF_DAY) * 60 + today.get(Calendar.MINUTE);
        String next = null;
        for (int i = 0; i < 5; i++) {
            String[] time = times.get(order[i]).split(":");
            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);
            editor.putInt(keys[i] + "hour", hour);
            editor.putInt(keys[i] + "minute", minute);
            String text = names[i] + " " + shownTimes.get(order[i]);
            TextView prayerView = view.findViewById(views[i]);
            prayerView.setText(text);
            String salaname = names[i];
            // 1 to 5 in the order Fajr, Dhuhr, Asr, Maghrib, Isha.
            int salatyp = i + 1;
            // Copied into locals because the lambda needs effectively final values.
            prayerView.setOnClickListener(v -> OpenPrayerSetting(salaname, salatyp));
            // Strictly later, so a prayer at the current minute counts as passed.
            if (next == null && hour * 60 + minute > now) {
                next = text;
            }
        }
        // After Isha none is ahead, so today's Fajr time stands for tomorrow's.
        next = getString(R.string.next_pray) + (next != null ? next : names[0] + " " + shownTimes.get(0));
        ((TextView) view.findViewById(R.id.HomeNextPrayer)).setText(next);
        // Stored as the full label shown, prefix included.
        editor.putString("savenextpryers", next);
        editor.commit();
        // Runs after commit, so the times just stored are in place when the alarms are armed;
        // showing the times again re-arms them.
        new DailyAzan().setAlarms(getActivity().getApplicationContext());
    }

    private void OpenPrayerSetting(String salaname, int salatyp) {
        SpecialPrayerSetting fragment = new SpecialPrayerSetting();
        Bundle bundle = new Bundle();
        bundle.putString("salaname", salaname);
        bundle.putInt("salatyp", salatyp);
        fragment.setArguments(bundle);
        // R.id.view is MainActivity's container; back returns to this screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.view, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Prayer times from the sun's position: its declination and the equation of time for the
     * date give the times at which it stands at a given angle below the horizon (Fajr, Isha),
     * crosses it (sunrise, sunset), culminates (Dhuhr) or casts a shadow of the given length (Asr).
     */
    public class PrayTime {
        // Calculation methods, numbered as the "calcmethod" setting stores them
        private final int MWL = 1, ISNA = 2, Egypt = 3, Makkah = 4, Karachi = 5, Tehran = 6, Jafari = 7;
        // Juristic methods of Asr: the shadow is once (Shafii) or twice (Hanafi) the object's length
        public final int Shafii = 0, Hanafi = 1;
        // Ways to bound Fajr and Isha at high latitudes, where the sun may not sink far enough
        public final int None = 0, MidNight = 1, OneSeventh = 2, AngleBased = 3;
        public final int Time24 = 0, Time12 = 1;

        /**
         * Per method: Fajr angle, Maghrib angle (0: at sunset), Isha angle, and Isha in minutes
         * after Maghrib (0: by the angle instead).
         */
        private final double[][] methodParams = {
                null,
                {18, 0, 17, 0},     // Muslim World League
                {15, 0, 15, 0},     // Islamic Society of North America
                {19.5, 0, 17.5, 0}, // Egyptian General Authority of Survey
                {18.5, 0, 0, 90},   // Umm al-Qura, Makkah
                {18, 0, 18, 0},     // University of Islamic Sciences, Karachi
                {17.7, 4.5, 14, 0}, // Institute of Geophysics, University of Tehran
                {16, 4, 14, 0},     // Shia Ithna Ashari (Jafari)
        };
        /**
         * Must stay 1 to 7. Row 0 of methodParams is null, so getPrayerTimes fails for method 0.
         */
        private int calcMethod = MWL;
        private int asrJuristic = Shafii;
        private int adjustHighLats = MidNight;
        private int timeFormat = Time24;
        /**
         * Seven zeros until tune; one minute offset per time, in getPrayerTimes order.
         */
        private int[] offsets = new int[7];

        public int getMWL() { return MWL; }
        public int getISNA() { return ISNA; }
        public int getEgypt() { return Egypt; }
        public int getMakkah() { return Makkah; }
        public int getKarachi() { return Karachi; }
        public int getTehran() { return Tehran; }
        public int getJafari() { return Jafari; }
        public int getAngleBased() { return AngleBased; }

        public void setCalcMethod(int calcMethod) { this.calcMethod = calcMethod; }
        public void setAsrJuristic(int asrJuristic) { this.asrJuristic = asrJuristic; }
        public void setAdjustHighLats(int adjustHighLats) { this.adjustHighLats = adjustHighLats; }
        public void setTimeFormat(int timeFormat) { this.timeFormat = timeFormat; }

        /** Minutes added to each time, in the order of getPrayerTimes. */
        public void tune(int[] offsets) { this.offsets = offsets.clone(); }

        /**
         * The times of the date at the given place, with the time zone in hours east of UTC, in the
         * order {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}.
         */
        public ArrayList<String> getPrayerTimes(Calendar date, double lat, double lng, double timeZone) {
            double[] params = methodParams[calcMethod];
            // Julian day of the date's local noon at this longitude, less half a day
            double jd = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                    date.get(Calendar.DAY_OF_MONTH)) - lng / (15 * 24.0);
            double[] t = new double[7];
            // The hours 5, 6, 12, 13 and 18 are first guesses of each time, used to pick the sun's
            // position. 0.833° below the horizon is the standard allowance for refraction and the
            // sun's radius at sunrise and sunset.
            t[0] = sunAngleTime(jd, lat, params[0], 5, true);
            t[1] = sunAngleTime(jd, lat, 0.833, 6, true);
            t[2] = midDay(jd, 12);
            // Factor 1 for Shafii, 2 for Hanafi.
            t[3] = asrTime(jd, lat, 1 + asrJuristic, 13);
            t[4] = sunAngleTime(jd, lat, 0.833, 18, false);
            // A Maghrib angle of 0 means Maghrib is at sunset.
            t[5] = params[1] == 0 ? t[4] : sunAngleTime(jd, lat, params[1], 18, false);
            t[6] = sunAngleTime(jd, lat, params[2], 18, false);
            // from local solar time to the clock of the time zone
            for (int i = 0; i < 7; i++) {
                // For example, longitude 31.2 in zone 2 gives 2 − 2.08 = −0.08 h, about five
                // minutes earlier.
                t[i] += timeZone - lng / 15;
            }
            // Set after the zone shift because both sides are then clock times. Umm al-Qura: Isha
            // is 90 minutes after Maghrib, replacing the angle time.
            if (params[3] > 0) {
                t[6] = t[5] + params[3] / 60;
            }
            // This also fills in NaN times, where the sun never reaches the angle that day.
            if (adjustHighLats != None) {
                adjustHighLatTimes(t, params);
            }
            ArrayList<String> times = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Offsets are minutes, turned into hours here.
                times.add(format(t[i] + offsets[i] / 60.0));
            }
            return times;
        }

        /** Fajr at most, and Isha at least, a portion of the night from sunrise and sunset. */
        private void adjustHighLatTimes(double[] t, double[] params) {
            // fixHour wraps over midnight, e.g. sunset 18.5 and sunrise 5.5 give an 11-hour night.
            double night = fixHour(t[1] - t[4]);
            // Angle-based with 18° gives 18/60 = 0.3 of the night, 3.3 h for an 11-hour night.
            double fajr = nightPortion(params[0]) * night;
            if (Double.isNaN(t[0]) || fixHour(t[1] - t[0]) > fajr) {
                t[0] = t[1] - fajr;
            }
            // An Isha fixed in minutes after Maghrib is left unbounded.
            if (params[3] == 0) {
                double isha = nightPortion(params[2]) * night;
                if (Double.isNaN(t[6]) || fixHour(t[6] - t[4]) > isha) {
                    t[6] = t[4] + isha;
                }
            }
            if (params[1] > 0) {
                double maghrib = nightPortion(params[1]) * night;
                if (Double.isNaN(t[5]) || fixHour(t[5] - t[4]) > maghrib) {
                    t[5] = t[4] + maghrib;
                }
            }
        }

        private double nightPortion(double angle) {
            if (adjustHighLats == AngleBased) {
                return angle / 60;
            }
            return adjustHighLats == MidNight ? 1 / 2.0 : 1 / 7.0;
        }

        private String format(double time) {
            if (Double.isNaN(time)) {
                return "--:--";
            }
            // The modulo keeps a rounded 1440 at 00:00: 23.995 h is 1439.7 minutes, rounds to 1440
            // and shows 00:00.
            int minutes = (int) Math.round(fixHour(time) * 60) % (24 * 60);
            int hour = minutes / 60;
            if (timeFormat == Time24) {
                return String.format(Locale.US, "%02d:%02d", hour, minutes % 60);
            }
            // Hour 0 shows as 12 and 13 as 1. "ص" marks hours before noon, "م" the rest.
            return String.format(Locale.US, "%d:%02d %s", (hour + 11) % 12 + 1, minutes % 60, hour < 12 ? "ص" : "م");
        }

        /** {declination in degrees, equation of time in hours} of the sun at Julian day jd. */
        private double[] sunPosition(double jd) {
            // Days since the J2000.0 epoch, 2000 January 1 at 12:00.
            double d = jd - 2451545.0;
            double meanAnomaly = fixAngle(357.529 + 0.98560028 * d);
            double meanLongitude = fixAngle(280.459 + 0.98564736 * d);
            double longitude = fixAngle(meanLongitude + 1.915 * dsin(meanAnomaly) + 0.020 * dsin(2 * meanAnomaly));
            double obliquity = 23.439 - 0.00000036 * d;
            // atan2 keeps the quadrant; dividing by 15 turns degrees into hours.
            double rightAscension = Math.toDegrees(Math.atan2(dcos(obliquity) * dsin(longitude), dcos(longitude))) / 15;
            // This can come out near ±24 when the two values straddle the wrap; the fixHour in
            // midDay absorbs it.
            double equation = meanLongitude / 15 - fixHour(rightAscension);
            double declination = Math.toDegrees(Math.asin(dsin(obliquity) * dsin(longitude)));
            return new double[]{declination, equation};
        }

        /** Solar noon, in local solar hours; hour is a first guess of the time, for the date. */
        private double midDay(double jd, double hour) {
            return fixHour(12 - sunPosition(jd + hour / 24)[1]);
        }

        /** When the sun stands at angle degrees below the horizon, before or after noon. */
        private double sunAngleTime(double jd, double lat, double angle, double hour, boolean beforeNoon) {
            double declination = sunPosition(jd + hour / 24)[0];
            // The acos argument leaves [−1, 1] when the sun never reaches the angle that day; the
            // result is then NaN.
            double span = Math.toDegrees(Math.acos((-dsin(angle) - dsin(declination) * dsin(lat))
                    / (dcos(declination) * dcos(lat)))) / 15;
            return midDay(jd, hour) + (beforeNoon ? -span : span);
        }

        /** When an object's shadow is factor times its length plus its noon shadow. */
        private double asrTime(double jd, double lat, int factor, double hour) {
            double declination = sunPosition(jd + hour / 24)[0];
            // |lat − declination| is the sun's distance from the zenith at noon. For lat 30,
            // declination 0 and factor 1: atan(1/1.577) gives 32.4°, so the angle passed is −32.4
            // (above the horizon).
            double angle = -Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(lat - declination))))));
            return sunAngleTime(jd, lat, angle, hour, false);
        }

        private double julianDate(int year, int month, int day) {
            // January and February count as months 13 and 14 of the previous year.
            if (month <= 2) {
                year -= 1;
                month += 12;
            }
            double century = Math.floor(year / 100.0);
            // The Gregorian correction, e.g. year 2024 gives 2 − 20 + 5 = −13.
            double leap = 2 - century + Math.floor(century / 4);
            return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + leap - 1524.5;
        }

        private double dsin(double degrees) { return Math.sin(Math.toRadians(degrees)); }
        private double dcos(double degrees) { return Math.cos(Math.toRadians(degrees)); }
        /**
         * Gives [0, 360) for negatives too: −30 becomes 330.
         */
        private double fixAngle(double a) { return a - 360 * Math.floor(a / 360); }
        private double fixHour(double h) { return h - 24 * Math.floor(h / 24); }
    }
}
