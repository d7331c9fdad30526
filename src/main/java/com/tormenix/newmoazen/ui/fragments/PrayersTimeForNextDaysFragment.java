/*
 * Shows prayer times and a combined Gregorian and Hijri date label for each of the next three
 * days, with the location, today's Hijri date, the current clock time and the last saved
 * next-prayer text. onActivityCreated runs a fixed sequence: it binds the views, reads the
 * coordinates from shared preferences, picks a calculation method, then configures one shared
 * PrayTime object and queries it for today plus one, two and three days. Each query returns seven
 * times, and five of them are shown; indexes 1 and 4, sunrise and sunset by the offsets comment,
 * have no view. The three queries overwrite the same static prayerTimes list in turn. Each date
 * label joins a locale-dependent Gregorian date with the part of HijriCalendar's text after its
 * first comma.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.manager.HijriCalendar;
import com.tormenix.newmoazen.ui.Home.AzanFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PrayersTimeForNextDaysFragment extends Fragment {

    /**
     * PrayTime is a non-static inner class of AzanFragment, so an AzanFragment instance is built
     * here to enclose it. This single object carries the method, format, juristic and offset
     * settings across all three day lookups.
     */
    private AzanFragment.PrayTime prayTime = new AzanFragment().new PrayTime();
    private View view;
    private TextView AdrrasseInMwaqet, DateInMwaqet, MawaqetNextSalaView, MwaqetCurrentTimeView,TomorrowDate,FagrTimeTomorrow
            ,DhourTimeTomorrow,AsrTimeTomorrow,MaghribTimeTomorrow,IshaTimeTomorrow,AfterTomorrowDate
            ,FagrTimeAftrTomorrow,DhourTimeAfterTomorrow,AsrTimeAfterTomorrow,MaghribTimeAfterTomorrow,IshaTimeAfterTomorrow,
            AftAftTomorrowDate,FagrTimeAftAftTomorrow,DhourTimeAftAftTomorrow,AsrTimeAftAftTomorrow,MaghribTimeAftAftTomorrow,IshaTimeAftAftTomorrow;
    private Context context;
    /**
     * Both stay null until IntialSharedPreferences runs, and any time lookup before that point
     * would unbox null.
     */
    private Float lat, longt;
    /**
     * Static, so it is shared by every instance of this fragment. After onActivityCreated it holds
     * the results for today plus three days, the last lookup made.
     */
    private static ArrayList<String> prayerTimes;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the Toast in GetAfterTomorrowTime.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_prayers_time_for_next_days, container, false);
        // Stored so InitViews can look up child views later, in onActivityCreated.
        return view;
    }

    /**
     * The order matters. InitViews must run before any setText call, IntialSharedPreferences must
     * load lat and longt before any time is computed, GetAutoCalcMethod sets the method, and the
     * tomorrow lookup sets the format, juristic and offsets that the two later lookups rely on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitViews();
        IntialSharedPreferences();
        GetAutoCalcMethod(prayTime, preferences, editor);
        GetTomorrowPrayerTime();
        GetAfterTomorrowTime();
        GetAfAfterTomorrowTime();
        InitHijriTimeTomorrow();
        InitHijriTimeAfterTomorrow();
        InitHijriTimeAfterAfterTomorrow();

    }

    /**
     * Binds every TextView, then fills the header views once. None of them are refreshed
     * afterwards.
     */
    private void InitViews() {
        AdrrasseInMwaqet = view.findViewById(R.id.AdrrasseInMwaqet);
        DateInMwaqet = view.findViewById(R.id.DateInMwaqet);
        MawaqetNextSalaView = view.findViewById(R.id.MawaqetNextSalaView);
        MwaqetCurrentTimeView = view.findViewById(R.id.MwaqetCurrentTimeView);
        TomorrowDate = view.findViewById(R.id.TomorrowDate);
        FagrTimeTomorrow = view.findViewById(R.id.FagrTimeTomorrow);
        DhourTimeTomorrow = view.findViewById(R.id.DhourTimeTomorrow);
        AsrTimeTomorrow = view.findViewById(R.id.AsrTimeTomorrow);
        MaghribTimeTomorrow = view.findViewById(R.id.MaghribTimeTomorrow);
        IshaTimeTomorrow = view.findViewById(R.id.IshaTimeTomorrow);
        AfterTomorrowDate = view.findViewById(R.id.AfterTomorrowDate);
        FagrTimeAftrTomorrow = view.findViewById(R.id.FagrTimeAftrTomorrow);
        DhourTimeAfterTomorrow = view.findViewById(R.id.DhourTimeAfterTomorrow);
        AsrTimeAfterTomorrow = view.findViewById(R.id.AsrTimeAfterTomorrow);
        MaghribTimeAfterTomorrow = view.findViewById(R.id.MaghribTimeAfterTomorrow);
        IshaTimeAfterTomorrow = view.findViewById(R.id.IshaTimeAfterTomorrow);
        AftAftTomorrowDate = view.findViewById(R.id.AftAftTomorrowDate);
        FagrTimeAftAftTomorrow = view.findViewById(R.id.FagrTimeAftAftTomorrow);
        DhourTimeAftAftTomorrow = view.findViewById(R.id.DhourTimeAftAftTomorrow);
        AsrTimeAftAftTomorrow = view.findViewById(R.id.AsrTimeAftAftTomorrow);
        MaghribTimeAftAftTomorrow = view.findViewById(R.id.MaghribTimeAftAftTomorrow);
        IshaTimeAftAftTomorrow = view.findViewById(R.id.IshaTimeAftAftTomorrow);
        // The text comes from static fields on AzanFragment. If a field was never set, string
        // concatenation prints it as "null", e.g. "null-null".
        AdrrasseInMwaqet.setText(AzanFragment.city + "-" + AzanFragment.country);
        DateInMwaqet.setText(AzanFragment.newhijri);
        // show the current time
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        Date date = new Date();
        // The time is a single snapshot in the default locale on a 12-hour clock with a marker, so
        // 14:05 shows as "02:05 PM" and the view does not tick.
        String currenttime = sdf.format(date);
        MwaqetCurrentTimeView.setText(currenttime);
    }

    /**
     * Loads the shared "MyPref" store and keeps its editor for GetAutoCalcMethod. It also reads
     * the saved coordinates and the saved next-prayer text.
     */
    private void IntialSharedPreferences() {
        preferences = getActivity().getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // When no location was saved, both default to 0, and the times are then computed for
        // latitude 0, longitude 0.
        lat = preferences.getFloat("lat", 0f);
        longt = preferences.getFloat("longt", 0f);
        // This local shadows the prayTime field. An empty string, the default when the key is
        // absent, leaves the layout's own text in place.
        String prayTime = preferences.getString("savenextpryers", "");
        if (!prayTime.isEmpty()) {
            MawaqetNextSalaView.setText(prayTime);
        }
    }

    /**
     * Stored value 0 means "automatic". The method is picked from the time zone region and the
     * saved country, and the choice is written back, so the automatic path runs only until a
     * method has been stored. The values 1 to 7 map to fixed methods. The home screen makes the
     * same choice through this method.
     */
    public static void GetAutoCalcMethod(AzanFragment.PrayTime prayTime, SharedPreferences preferences,
                                         SharedPreferences.Editor editor) {
        // A missing key reads as 0 and takes the automatic branch.
        int Method = preferences.getInt("calcmethod", 0);
        switch (Method) {
            case 0:

                String timeZoneID = TimeZone.getDefault().getID();
                String zone = null;
                // The region is the text before the first slash of the zone ID, so "Africa/Cairo"
                // gives "Africa". An ID without a slash, such as "UTC", leaves zone null and skips
                // the region switch.
                int slash = timeZoneID.indexOf("/");
                if (slash != -1) {
                    zone = timeZoneID.substring(0, slash);
                }

                String Country = preferences.getString("country", null);
                if (zone != null) {
                    switch (zone) {
                        case "Asia":
                        case "The Arabian Peninsula":

                            prayTime.setCalcMethod(prayTime.getMakkah());
                            editor.putInt("calcmethod", 4);
                            editor.commit();

                            break;
                        case "The Far East":
                        case "Europe":

                            prayTime.setCalcMethod(prayTime.getMWL());
                            editor.putInt("calcmethod", 1);
                            editor.commit();

                            break;
                        case "Africa":
                            prayTime.setCalcMethod(prayTime.getEgypt());
                            editor.putInt("calcmethod", 3);
                            editor.commit();

                            break;
                    }
                }
                // The country switch runs after the region switch, so a country match replaces the
                // region's choice. For example, zone "Asia/Karachi" with country "Pakistan" first
                // sets Makkah and stores 4, then sets Karachi and stores 5.
                if (Country != null) {
                    switch (Country) {

                        case "Bangladesh":
                        case "Afghanistan":
                        case "Pakistan":
                        case "India":
                            prayTime.setCalcMethod(prayTime.getKarachi());
                            editor.putInt("calcmethod", 5);
                            editor.commit();

                            break;
                        case "USA":
                            prayTime.setCalcMethod(prayTime.getISNA());
                            editor.putInt("calcmethod", 2);
                            editor.commit();

                            break;
                        case "Canada":
                            prayTime.setCalcMethod(prayTime.getISNA());
                            editor.putInt("calcmethod", 2);
                            editor.commit();

                            break;
                        case "Lebanon":
                        case "Syria":
                        case "Iraq":
                        case "Malaysia":
                            prayTime.setCalcMethod(prayTime.getEgypt());
                            editor.putInt("calcmethod", 3);
                            editor.commit();

                            break;
                        case "UK":
                            prayTime.setCalcMethod(prayTime.getMWL());
                            editor.putInt("calcmethod", 1);
                            editor.commit();

                            break;
                    }
                }

                // A missing country forces Makkah even when the region already chose a method. If
                // the country is set but unmatched and the region is also unmatched, no method is
                // set and 0 stays stored, so the automatic branch runs again next time.
                if (Country == null) {
                    prayTime.setCalcMethod(prayTime.getMakkah());
                    editor.putInt("calcmethod", 4);
                    editor.commit();

                }

                break;
            // Stored values 1 to 7 apply a method without writing anything back. Any other value
            // leaves PrayTime's current method unchanged.
            case 1:
                prayTime.setCalcMethod(prayTime.getMWL());

                break;
            case 2:
                prayTime.setCalcMethod(prayTime.getISNA());

                break;
            case 3:
                prayTime.setCalcMethod(prayTime.getEgypt());

                break;
            case 4:
                prayTime.setCalcMethod(prayTime.getMakkah());

                break;
            case 5:
                prayTime.setCalcMethod(prayTime.getKarachi());

                break;
            case 6:
                prayTime.setCalcMethod(prayTime.getTehran());

                break;
            case 7:
                prayTime.setCalcMethod(prayTime.getJafari());

                break;
        }
    }

    /**
     * Besides filling tomorrow's row, this sets the 12-hour format, the Shafii Asr rule,
     * angle-based high-latitude adjustment and the offsets on the shared PrayTime. The two later
     * lookups inherit all of these settings.
     */
    private void GetTomorrowPrayerTime() {
        prayTime.setTimeFormat(prayTime.Time12);
        prayTime.setAsrJuristic(prayTime.Shafii);
        prayTime.setAdjustHighLats(prayTime.getAngleBased());
        // All zeros, so none of the seven times is shifted.
        int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayTime.tune(offsets);
        Calendar calander = Calendar.getInstance();
        // Adding to DATE rolls over the month and year, so the last day of a month moves to the
        // first day of the next.
        calander.add(Calendar.DATE, 1);
        // The offset is in hours as a double, taken on the target date, so a half-hour zone gives
        // 5.5 and a daylight saving change in between is reflected.
        double DIffrence = TimeZone.getTimeZone(Time.getCurrentTimezone()).getOffset(calander.getTimeInMillis()) / (1000.0 * 60 * 60);
        prayerTimes = prayTime.getPrayerTimes(calander, lat, longt, DIffrence);
        // Indexes 1 and 4 fall through the switch with no case, so those two times are computed
        // but not displayed.
        for (int i = 0; i < 7; i++) {
            String prayerTime = prayerTimes.get(i);
            switch (i) {
                case 0:
                    FagrTimeTomorrow.setText(prayerTime);
                    break;
                case 2:
                    DhourTimeTomorrow.setText(prayerTime);
                    break;
                case 3:
                    AsrTimeTomorrow.setText(prayerTime);
                    break;
                case 5:
                    MaghribTimeTomorrow.setText(prayerTime);
                    break;
                case 6:
                    IshaTimeTomorrow.setText(prayerTime);
                    break;
            }
        }
    }

    /**
     * This follows the same steps as the tomorrow lookup with a two-day shift. It does not set
     * format, juristic or offsets itself, so it depends on GetTomorrowPrayerTime having run first.
     */
    private void GetAfterTomorrowTime() {
        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.DATE, 2);
        // Shows the target day of the month as a short toast; for example, the 17th shows "17".
        Toast.makeText(context, "" + calander.get(Calendar.DAY_OF_MONTH), Toast.LENGTH_SHORT).show();
        double DIffrence = TimeZone.getTimeZone(Time.getCurrentTimezone()).getOffset(calander.getTimeInMillis()) / (1000.0 * 60 * 60);
        prayerTimes = prayTime.getPrayerTimes(calander, lat, longt, DIffrence);
        for (int i = 0; i < 7; i++) {
            String prayerTime = prayerTimes.get(i);
            switch (i) {
                case 0:
                    FagrTimeAftrTomorrow.setText(prayerTime);
                    break;
                case 2:
                    DhourTimeAfterTomorrow.setText(prayerTime);
                    break;
                case 3:
                    AsrTimeAfterTomorrow.setText(prayerTime);
                    break;
                case 5:
                    MaghribTimeAfterTomorrow.setText(prayerTime);
                    break;
                case 6:
                    IshaTimeAfterTomorrow.setText(prayerTime);
                    break;
            }
        }
    }

    /**
     * This uses the same steps with a three-day shift, and it also relies on the settings made in
     * GetTomorrowPrayerTime.
     */
    private void GetAfAfterTomorrowTime() {
        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.DATE, 3);
        double DIffrence = TimeZone.getTimeZone(Time.getCurrentTimezone()).getOffset(calander.getTimeInMillis()) / (1000.0 * 60 * 60);
        prayerTimes = prayTime.getPrayerTimes(calander, lat, longt, DIffrence);
        for (int i = 0; i < 7; i++) {
            String prayerTime = prayerTimes.get(i);
            switch (i) {
                case 0:
                    FagrTimeAftAftTomorrow.setText(prayerTime);
                    break;
                case 2:
                    DhourTimeAftAftTomorrow.setText(prayerTime);
                    break;
                case 3:
                    AsrTimeAftAftTomorrow.setText(prayerTime);
                    break;
                case 5:
                    MaghribTimeAftAftTomorrow.setText(prayerTime);
                    break;
                case 6:
                    IshaTimeAftAftTomorrow.setText(prayerTime);
                    break;
            }
        }
    }

    /**
     * Builds tomorrow's label as the Gregorian date, a hyphen, then the Hijri text after the first
     * comma.
     */
    private void InitHijriTimeTomorrow() {
        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.DATE, 1);
        HijriCalendar HijriDate = new HijriCalendar(getActivity());
        String date = HijriDate.getSimpleDate(calander);
        Locale locale = getResources().getConfiguration().locale;
        SimpleDateFormat formatter;
        // For Arabic, the month name is formatted in Arabic and spliced into the pattern as plain
        // text. Arabic letters are not pattern letters, so they pass through unchanged, while
        // Locale.CANADA keeps the day and year in Western digits.
        if (locale.getLanguage().equals("ar")) {
            Locale loc = new Locale(locale.getLanguage());
            DateFormat dateFormat = new SimpleDateFormat("MMM", loc);
            String month_name = dateFormat.format(calander.getTime());
            formatter = new SimpleDateFormat("d " + month_name + " yyyy", Locale.CANADA);
        } else {
            // This uses the device's default locale for both the month name and the digits.
            formatter = new SimpleDateFormat("d MMM yyyy");
        }
        String CurrentTime = formatter.format(calander.getTime());
        // The Hijri part is everything after the first comma, leading space included, so "a, b"
        // yields " b". Text with no comma leaves the label at its layout value.
        int indexa = date.indexOf(",");
        String day = null;
        if (indexa != -1) {
            day = date.substring(indexa + 1, date.length());
            TomorrowDate.setText(CurrentTime + "-" + day);
        }
    }

    /**
     * This is the same as InitHijriTimeTomorrow with a three-day shift, writing into
     * AftAftTomorrowDate.
     */
    private void InitHijriTimeAfterAfterTomorrow() {
        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.DATE, 3);
        HijriCalendar HijriDate = new HijriCalendar(getActivity());
        String date = HijriDate.getSimpleDate(calander);
        Locale locale = getResources().getConfiguration().locale;
        SimpleDateFormat formatter;
        if (locale.getLanguage().equals("ar")) {
            Locale loc = new Locale(locale.getLanguage());
            DateFormat dateFormat = new SimpleDateFormat("MMM", loc);
            String month_name = dateFormat.format(calander.getTime());
            formatter = new SimpleDateFormat("d " + month_name + " yyyy", Locale.CANADA);
        } else {
            formatter = new SimpleDateFormat("d MMM yyyy");
        }
        String CurrentTime = formatter.format(calander.getTime());
        int indexa = date.indexOf(",");
        String day = null;
        if (indexa != -1) {
            day = date.substring(indexa + 1, date.length());
            AftAftTomorrowDate.setText(CurrentTime + "-" + day);
        }
    }

    /**
     * This is the same as InitHijriTimeTomorrow with a two-day shift, writing into
     * AfterTomorrowDate.
     */
    private void InitHijriTimeAfterTomorrow() {
        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.DATE, 2);
        HijriCalendar HijriDate = new HijriCalendar(getActivity());
        String date = HijriDate.getSimpleDate(calander);
        Locale locale = getResources().getConfiguration().locale;
        SimpleDateFormat formatter;
        if (locale.getLanguage().equals("ar")) {
            Locale loc = new Locale(locale.getLanguage());
            DateFormat dateFormat = new SimpleDateFormat("MMM", loc);
            String month_name = dateFormat.format(calander.getTime());
            formatter = new SimpleDateFormat("d " + month_name + " yyyy", Locale.CANADA);
        } else {
            formatter = new SimpleDateFormat("d MMM yyyy");
        }
        String CurrentTime = formatter.format(calander.getTime());
        int indexa = date.indexOf(",");
        String day = null;
        if (indexa != -1) {
            day = date.substring(indexa + 1, date.length());
            AfterTomorrowDate.setText(CurrentTime + "-" + day);
        }
    }
}
