/*
 * Date and time helpers: millisecond unit constants, day boundaries, dd/MM/yyyy-style and pt-BR
 * formatting and parsing, whole-day differences, and checks of whether the current time falls
 * outside a work schedule. Formatters return an empty string for a null date, and parsers return
 * null when parsing fails. The schedule check built on WorkExpedient uses parseDateTime, which
 * keeps a parsed clock time but moves it onto today's date, so only time of day is compared with
 * now. Calendar-based helpers use the default time zone from Calendar.getInstance.
 */
package br.com.belnoza.rmvmobile.util;

import br.com.belnoza.rmvmobile.models.WorkExpedient;
import br.com.belnoza.rmvmobile.models.WorkExpedientWeekDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateHelper {

    /**
     * Every unit constant is in milliseconds except MINUTE_IN_SECONDS, which is 60000 / 1000 = 60.
     */
    public static final long SECOND_IN_MILIS = 1000;
    public static final long MINUTE_IN_MILIS = 60 * DateHelper.SECOND_IN_MILIS;
    public static final long MINUTE_IN_SECONDS = MINUTE_IN_MILIS / DateHelper.SECOND_IN_MILIS;
    public static final long HOUR_IN_MILIS = 60 * DateHelper.MINUTE_IN_MILIS;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000; this is a fixed length, so a day that crosses a
     * daylight-saving change is not exactly this long.
     */
    public static final long DAY_IN_MILIS = 24 * DateHelper.HOUR_IN_MILIS;
    public static final String userDateFormat = "dd/MM/yyyy";
    public static final String userTimeFormat = "HH:mm:ss";
    public static final String userDateTimeFormat = "dd/MM/yyyy HH:mm";

    /**
     * Returns a new Date at 00:00:00.000 of the same day in the default time zone; the argument
     * itself is not changed.
     */
    public static Date beginningOfDay(Date date) {
        Calendar d = Calendar.getInstance();
        d.setTime(date);

        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);

        return d.getTime();
    }

    /**
     * 23:59:59.999 is the last millisecond of the day, so an inclusive range from beginningOfDay
     * to endOfDay covers the whole day.
     */
    public static Date endOfDay(Date date) {
        Calendar d = Calendar.getInstance();
        d.setTime(date);

        d.set(Calendar.HOUR_OF_DAY, 23);
        d.set(Calendar.MINUTE, 59);
        d.set(Calendar.SECOND, 59);
        d.set(Calendar.MILLISECOND, 999);

        return d.getTime();
    }

    /**
     * Unlike the Date overloads, this overload and the Calendar endOfDay change the passed
     * Calendar itself and return it.
     */
    public static Calendar beginningOfDay(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date;
    }

    public static Calendar endOfDay(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 23);
        date.set(Calendar.MINUTE, 59);
        date.set(Calendar.SECOND, 59);
        date.set(Calendar.MILLISECOND, 999);

        return date;
    }

    public static String formatDate(Date date) {
        String s;
        if (date == null) {
            s = "";
        } else {
            // A new SimpleDateFormat is built per call because that class keeps internal state
            // while formatting and is not thread-safe.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(userDateFormat);
            s = dateFormatter.format(date);
        }
        return s;
    }

    public static String formatDateTime(Date date) {
        String s;
        if (date == null) {
            s = "";
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(userDateTimeFormat);
            s = dateFormatter.format(date);
        }
        return s;
    }

    public static String formatMessageDateTime(Date date) {
        String s;
        if (date == null) {
            s = "";
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM' | 'HH:mm", new Locale("pt", "BR"));
            s = dateFormatter.format(date);
        }
        return s;
    }

    public static String formatDate(Calendar date) {
        // A null Calendar gives "" instead of throwing.
        return date == null ? "" : formatDate(date.getTime());
    }

    /**
     * The absolute gap is truncated to whole 24-hour periods, so argument order does not matter.
     * From 10:00 on one day to 09:00 two days later is 47 hours, giving 1. A null argument gives
     * 0.
     */
    public static long getInDaysDiferenceBetween(Date startDate, Date endDate) {
        long l = 0;

        if (startDate != null && endDate != null) {
            long diference = endDate.getTime() - startDate.getTime();
            l = Math.abs(diference) / DAY_IN_MILIS;
        }

        return l;
    }

    public static String dateFullString(Date date) {
        String s;
        if (date == null) {
            s = "";
        } else {
            // The quoted ' de ' parts are literal text between the day, the full pt-BR month name
            // and the year.
            SimpleDateFormat spf = new SimpleDateFormat("dd' de 'MMMM' de 'yyyy", new Locale("pt", "BR"));
            s = spf.format(date);
        }
        return s;
    }

    public static String dateShortString(Date date) {
        String s;
        if (date == null) {
            s = "";
        } else {
            SimpleDateFormat spf = new SimpleDateFormat("dd MMM yyyy", new Locale("pt", "BR"));
            s = spf.format(date);
        }
        return s;
    }

    public static Date parseDate(String date) {

        Date date1 = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
            // Errors, including a null string, are caught and return null. SimpleDateFormat is
            // lenient by default, so an out-of-range day such as 32 rolls into the next month
            // instead of failing.
            date1 = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date1;
    }

    /**
     * Same as parseDate but with a caller-given pattern, still using pt-BR month names.
     */
    public static Date parseDate(String date, String pattern) {

        Date date1 = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, new Locale("pt", "BR"));
            date1 = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date1;
    }

    /**
     * Parses only to obtain a time of day; the result takes today's year, month and day, so
     * "08:30:00" with "HH:mm:ss" becomes 08:30:00 today. Any failure, including a null string,
     * returns null.
     */
    public static DateTime parseDateTime(String date, String pattern) {

        DateTime date1 = null;

        try {

            // now is read once so the year, month and day all come from the same instant.
            DateTime now = DateTime.now();
            // Joda Library
            DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
            DateTime dateTime = formatter.parseDateTime(date);

            date1 = dateTime.withYear(now.getYear())
                    .withMonthOfYear(now.getMonthOfYear())
                    .withDayOfMonth(now.getDayOfMonth());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date1;
    }

    public static WorkExpedientWeekDay getWorkExpedientWeekDayToday() {

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        WorkExpedientWeekDay today;

        switch (dayOfWeek) {
            case Calendar.SATURDAY:
                today = WorkExpedientWeekDay.SABADO;
                break;
            case Calendar.SUNDAY:
                today = WorkExpedientWeekDay.DOMINGO;
                break;
            case Calendar.MONDAY:
                today = WorkExpedientWeekDay.SEGUNDA;
                break;
            case Calendar.TUESDAY:
                today = WorkExpedientWeekDay.TERCA;
                break;
            case Calendar.WEDNESDAY:
                today = WorkExpedientWeekDay.QUARTA;
                break;
            case Calendar.THURSDAY:
                today = WorkExpedientWeekDay.QUINTA;
                break;
            case Calendar.FRIDAY:
                today = WorkExpedientWeekDay.SEXTA;
                break;
            default:
                today = null;
                break;
        }

        return today;
    }

    public static boolean isTodayOutOfBetweenHours(Date entry, Date end) {

        Calendar entryCalendar = Calendar.getInstance();
        entryCalendar.setTime(entry);

        int entryHour = entryCalendar.get(Calendar.HOUR_OF_DAY);
        int entryMinute = entryCalendar.get(Calendar.MINUTE);
        int entrySecond = entryCalendar.get(Calendar.SECOND);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);

        int endHour = entryCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = entryCalendar.get(Calendar.MINUTE);
        int endSecond = entryCalendar.get(Calendar.SECOND);

        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        // The current clock time is moved onto the epoch day (month 0 is January). before and
        // after then compare only time of day, provided entry and end also lie on that day, as
        // times parsed from a bare HH:mm:ss string do.
        todayCalendar.set(1970, 0, 1);

        int todayHour = todayCalendar.get(Calendar.HOUR_OF_DAY);
        int todayMinute = todayCalendar.get(Calendar.MINUTE);
        int todaySecond = todayCalendar.get(Calendar.SECOND);

        Logger.debug("Entry: " + formatDateTime(entryCalendar.getTime()));
        Logger.debug("End: " + formatDateTime(endCalendar.getTime()));
        Logger.debug("Today: " + formatDateTime(todayCalendar.getTime()));

        // True when now is earlier than entry or later than end; instants exactly equal to either
        // count as inside.
        return (todayCalendar.before(entryCalendar) || todayCalendar.after(endCalendar));
    }

    public static boolean isTodayOutOfBetweenHours(WorkExpedient workExpedient) {

        DateTime today = DateTime.now();

        // All four times are moved onto today by parseDateTime, so isAfterNow and isBeforeNow
        // below compare only time of day.
        DateTime entry = parseDateTime(workExpedient.entry, "HH:mm:ss");
        DateTime end = parseDateTime(workExpedient.end, "HH:mm:ss");

        // The break times are optional: if either one is missing or fails to parse, the break
        // check is left out.
        DateTime beginInterval = parseDateTime(workExpedient.startInterval, "HH:mm:ss");
        DateTime endInterval = parseDateTime(workExpedient.endInterval, "HH:mm:ss");

        // A time that fails to parse counts as out of hours, like a missing one.
        if (entry == null || end == null) {
            return true;
        }

        Logger.debug("Now: " + today.toString());
        Logger.debug("Entry: " + entry.toDateTime().toString("dd/MM/yyyy HH:mm"));
        Logger.debug("End: " + end.toDateTime().toString("dd/MM/yyyy HH:mm"));

        if (beginInterval != null)
            Logger.debug("beginInterval: " + beginInterval.toDateTime().toString("dd/MM/yyyy HH:mm"));

        if (endInterval != null)
            Logger.debug("endInterval: " + endInterval.toDateTime().toString("dd/MM/yyyy HH:mm"));

        // Out of hours means before entry, after end, or strictly inside the break. With
        // 08:00-18:00 and a 12:00-13:00 break, 12:30 gives true and 13:30 gives false.
        return entry.isAfterNow()
                || end.isBeforeNow()
                || (beginInterval != null && endInterval != null && beginInterval.isBeforeNow() && endInterval.isAfterNow());
    }

}
