// Stand-in for the unserved com.haibin:calendarview library: a calendar day (month 1-12).
package com.haibin.calendarview;

public class Calendar implements Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    /** Local midnight at the start of this day. */
    public long getTimeInMillis() { return toJava().getTimeInMillis(); }

    public boolean isCurrentDay() { return equals(today()); }

    /** Whether this day belongs to the month the view is showing. */
    public boolean isCurrentMonth() { return currentMonth; }

    static Calendar today() { return of(java.util.Calendar.getInstance()); }

    /** This day moved by amount of the java.util.Calendar field, marked as in the month of shownMonth. */
    Calendar add(int field, int amount, Calendar shownMonth) {
        java.util.Calendar c = toJava();
        c.add(field, amount);
        Calendar result = of(c);
        result.currentMonth = result.year == shownMonth.year && result.month == shownMonth.month;
        return result;
    }

    /** 1 for Sunday to 7 for Saturday. */
    int dayOfWeek() { return toJava().get(java.util.Calendar.DAY_OF_WEEK); }

    private java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private static Calendar of(java.util.Calendar c) {
        Calendar result = new Calendar();
        result.year = c.get(java.util.Calendar.YEAR);
        result.month = c.get(java.util.Calendar.MONTH) + 1;
        result.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        return result;
    }

    @Override
    public int compareTo(Calendar other) { return Integer.compare(key(), other.key()); }

    @Override
    public boolean equals(Object o) { return o instanceof Calendar && ((Calendar) o).key() == key(); }

    @Override
    public int hashCode() { return key(); }

    private int key() { return (year * 100 + month) * 100 + day; }
}
