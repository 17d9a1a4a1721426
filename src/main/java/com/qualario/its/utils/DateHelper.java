/*
 * Formats, parses and shifts dates for the app through one lazily created shared instance.
 * Fixed-pattern SimpleDateFormat fields, using the default locale and time zone, turn dates into
 * long, short, numeric and hour strings. The relative-day methods compare a date's text with the
 * text for today, yesterday and tomorrow, and print "Hoy", "Ayer" or "Mañana" on a match. now(),
 * now(String) and nowUTC read a settable simulated date instead of the system clock while
 * simulation mode is on. setHour and the add methods change the Date passed in rather than
 * returning a new one.
 */
package com.qualario.its.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {

    private static final String LOG_TAG = "DateHelper";

    /**
     * Created on the first call to instance(); that method is synchronized, so concurrent first
     * calls get the same object.
     */
    private static DateHelper _instance = null;

    private static final SimpleDateFormat sdfShortDay = new SimpleDateFormat("EEEEE d");
    private static final SimpleDateFormat sdfLongDay = new SimpleDateFormat("EEEE d");
    private static final SimpleDateFormat sdfLongDate = new SimpleDateFormat("EEEE d MMMM yyyy");
    private static final SimpleDateFormat sdfClasicDateHour = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static final SimpleDateFormat sdfSortDateHour = new SimpleDateFormat("dd/MM/yy HH:mm");
    private static final SimpleDateFormat sdfClasicLongDateHour = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private static final SimpleDateFormat sdfClasicDate = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat sdfLongHour = new SimpleDateFormat("HH:mm:ss");

    private boolean simulationMode = false;
    /**
     * Returned as is by now() in simulation mode; at epoch zero it also counts as null for
     * isDateNull.
     */
    private Date simulatedDate = new Date(0);

    public static synchronized DateHelper instance() {
        if (_instance == null) {
            _instance = new DateHelper();
        }
        return _instance;
    }

    public boolean isSimulationMode() {
        return simulationMode;
    }

    public void setSimulationMode(boolean simulationMode) {
        this.simulationMode = simulationMode;
    }

    public Date getSimulatedDate() {
        return simulatedDate;
    }

    public void setSimulatedDate(Date simulatedDate) {
        this.simulatedDate = simulatedDate;
    }
    /**
     * month is Calendar's zero-based month, where 0 is January. The time of day comes from the
     * current time, since only date fields are set.
     */
    public String toLongDateStr(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return toLongDateStr(cal);
    }
    public String toLongDateStr(Calendar cal) {
        return toLongDateStr(cal.getTime());
    }
    public String toLongDateStr(Date date) {
        return capitalizeAll(sdfLongDate.format(date));
    }
    public String toLongDayStr(Date date) {
        return capitalize(sdfLongDay.format(date));
    }
    public String toShortDayStr(Date date) {
        return capitalize(sdfShortDay.format(date));
    }

    public String toHourStr(Date date) {
        return sdfHour.format(date);
    }
    public String toLongHourStr(Date date) {
        return sdfLongHour.format(date);
    }
    /**
     * Minutes since local midnight of the same day, with seconds dropped, e.g. 14:35:50 gives 14 *
     * 60 + 35 = 875.
     */
    public int toMinutesOfDay(Date date) {
        Calendar todayFirstHour = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();
        todayFirstHour.setTime(date);
        dateCal.setTime(date);
        todayFirstHour.set(Calendar.HOUR_OF_DAY, 0);
        todayFirstHour.set(Calendar.MINUTE, 0);
        todayFirstHour.set(Calendar.SECOND, 0);
        todayFirstHour.set(Calendar.MILLISECOND, 0);
        return (int)((dateCal.getTimeInMillis() - todayFirstHour.getTimeInMillis())/60000);
    }
	public String toShortDayHourStr(Date date) {
        String day = toLongDayStr(date);
        String hour = toHourStr(date);

        // The net shifts of -1 and then +2 leave cal on tomorrow after yesterday's text is taken.
        Calendar cal = Calendar.getInstance();
        String today = toLongDayStr(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = toLongDayStr(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 2);
        String tommorow = toLongDayStr(cal.getTime());

        // Checked in the order today, yesterday, tomorrow; an unmatched day keeps its formatted
        // weekday and day number.
        if (day.compareTo(today) == 0)
            day = "Hoy";
        else if (day.compareTo(yesterday) == 0)
            day = "Ayer";
        else if (day.compareTo(tommorow) == 0)
            day = "Mañana";

        return day + " " + hour;
	}

    public String toLongDateHourStr(Date date) {
        return toLongDateHourStr(date, TimeZone.getDefault());
    }

    public String toLongDateHourStr(Date date,  TimeZone timeZone) {
        String day = toLongDateStr(date);
        String hour = toHourStr(date);

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(timeZone);

        String today = toLongDateStr(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = toLongDateStr(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 2);
        String tommorow = toLongDateStr(cal.getTime());

        // The full date text is compared, so only an exact matching day gets "Hoy", "Ayer" or
        // "Mañana".
        if (day.compareTo(today) == 0)
            day = "Hoy";
        else if (day.compareTo(yesterday) == 0)
            day = "Ayer";
        else if (day.compareTo(tommorow) == 0)
            day = "Mañana";

        return day + " " + hour;
    }
	
    public String toClasicDateHourStr(Date date) {
        return sdfClasicDateHour.format(date);
    }
    public String toSortDateHourStr(Date date) {
        return sdfSortDateHour.format(date);
    }
    public String toClasicLongDateHourStr(Date date) {
        return sdfClasicLongDateHour.format(date);
    }

    public String toClasicDateStr(Date date) {
        return capitalize(sdfClasicDate.format(date));
    }

    /**
     * Upper-cases the first character only; an empty line throws StringIndexOutOfBoundsException.
     */
    public String capitalize(final String line) {
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }
    /**
     * Upper-cases the first letter of each space-separated word. Empty pieces from repeated spaces
     * are skipped, because capitalize would throw on them.
     */
    public String capitalizeAll(String src) {
        String[] q = src.split(" ");
        for(String s : q ) {
            // String.replace changes every occurrence of the word anywhere in the string, not only
            // at this word's position.
            if (s.length() > 0)
                src = src.replace(s, capitalize(s));
        }
        return src;
    }

    public int getHourFromUTC() {
        // The offset is taken at the current instant, so it includes daylight saving. The division
        // truncates, e.g. +5:30 is 19800000 ms, which gives 5.
        long milliDiff = TimeZone.getDefault().getOffset(new Date().getTime());
        return (int)milliDiff/3600000;
    }
    public Date dateUTCToLocal(Date utcDate) {
        // Shifts the instant forward by the zone offset in force at that instant, e.g. with +1 h,
        // 10:00 becomes 11:00.
        long milliDiff = TimeZone.getDefault().getOffset(utcDate.getTime());
        Calendar cal = Calendar.getInstance();
        cal.setTime(utcDate);
        cal.add(Calendar.MILLISECOND, (int)milliDiff);
        return cal.getTime();
    }

    public Date dateLocalToUTC(Date localDate) {
        // Null gives null, and any failure while shifting returns the input unchanged.
        if (localDate == null)
            return null;
        try {
            // Subtracts the offset, the reverse of dateUTCToLocal, e.g. with +2 h, 12:00 becomes
            // 10:00.
            long milliDiff = TimeZone.getDefault().getOffset(localDate.getTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(localDate);
            cal.add(Calendar.MILLISECOND, (int) -milliDiff);
            return cal.getTime();
        } catch (Exception e) {
            return localDate;
        }
    }

    public Date dateServerToLocal(Date utcDate) {
        // Null gives null, and any exception returns the input unchanged.
        if (utcDate == null)
            return null;
        try {
            long milliDiff = TimeZone.getDefault().getOffset(utcDate.getTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(utcDate);
            cal.add(Calendar.MILLISECOND, (int) -milliDiff);
            return cal.getTime();
        } catch (Exception e) {
            return utcDate;
        }
    }

    public Date fromLongHourStr(final String longHourStr) {
        try {
            // Only time fields are parsed, so the result falls on the epoch day in the default
            // zone. On a parse failure the error is logged and null is returned.
            return sdfLongHour.parse(longHourStr);
        }
        catch (ParseException ex) {
            Log.e(LOG_TAG, "fromLongHourStr " + longHourStr + " : " + ex.getMessage(), ex);
            return null;
        }
    }


    public Date fromMiliseconds(final long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        cal.add(Calendar.HOUR_OF_DAY, -1);
        return cal.getTime();
    }

    public boolean isDateNull(final Date date) {
        // Times at or before the epoch count as unset just like null, so Date(0) is treated as
        // null.
        return date == null || date.getTime()<= 0;
    }

    public Date now() {
        // The same Date object is returned on every call, so in-place mutators such as addDays
        // applied to it move the simulated time.
        if (simulationMode)
            return simulatedDate;
        return new Date();
    }

    public String now(final String format) {
        try {
            // An invalid pattern throws, which yields an empty string; the pattern is compiled
            // anew on each call.
            return new SimpleDateFormat(format).format(now());
        } catch (Exception ex) {
            return "";
        }
    }

    public Date nowUTC() {
        // Shifts now() by the local offset, so simulation mode carries through.
        return dateLocalToUTC(now());
    }

    public int getMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MINUTE);
    }

    public int getHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public int getDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Changes date in place, keeping its day and clearing milliseconds. Calendar is lenient by
     * default, so out-of-range values such as minute 75 roll over into the next hour.
     */
    public void setHour(Date date, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);

        date.setTime(cal.getTimeInMillis());
    }

    public void addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add carries across month and year ends, e.g. the last day of a month plus one
        // gives the first of the next month. The result is written back into date.
        cal.add(Calendar.DAY_OF_YEAR, days);

        date.setTime(cal.getTimeInMillis());
    }

    public void addYears(Date date, int years) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adding whole years to 29 February lands on 28 February when the target year is not a
        // leap year.
        cal.add(Calendar.YEAR, years);

        date.setTime(cal.getTimeInMillis());
    }

    public void addSeconds(Date date, int seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, seconds);

        date.setTime(cal.getTimeInMillis());
    }

    public double diffMinutes(Date a, Date b) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(a);
        long millis1 = cal.getTimeInMillis();
        cal.setTime(b);
        long millis2 = cal.getTimeInMillis();
        // Positive when a is later than b, with the fraction kept, e.g. 90 s apart gives 1.5.
        return ((double)(millis1 - millis2)/1000/60);
    }

    public double diffDays(Date a, Date b) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(a);
        long millis1 = cal.getTimeInMillis();
        cal.setTime(b);
        long millis2 = cal.getTimeInMillis();
        // Same sign rule as diffMinutes, counting fixed 24-hour days, e.g. 36 hours apart gives
        // 1.5.
        return ((double)(millis1 - millis2)/1000/60/60/24);
    }

}
