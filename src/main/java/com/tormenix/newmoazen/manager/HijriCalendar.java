package com.tormenix.newmoazen.manager;

import android.content.Context;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

/**
 * Gives the Hijri (Umm al-Qura) date of a day, in the language of the app's configuration.
 */
public class HijriCalendar {

    private final Locale locale;

    public HijriCalendar(Context context) {
        // Read once, so a language change after construction is not picked up.
        locale = context.getResources().getConfiguration().locale;
    }

    /**
     * "<weekday>, <day> <Hijri month> <Hijri year>" for the calendar's day; the text after the first
     * comma is the Hijri date alone.
     */
    public String getSimpleDate(Calendar calendar) {
        // Calendar months run 0-11 and LocalDate months 1-12, hence the +1.
        LocalDate day = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // Days beyond the Umm al-Qura table throw DateTimeException.
        return DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", locale).format(HijrahDate.from(day));
    }
}
