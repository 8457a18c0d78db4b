package com.mivorio.dev39066.app305783;

import java.text.ParsePosition;
import java.util.Date;

/**
 * Entry dates. They are stored as "yyyy-MM-dd HH:mm:ss" in UTC, which sorts as text.
 */
final class RelativeDates {

    private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Tried in order; a pattern counts only when it reads the whole text. ISO 8601 text is first
     * brought to "yyyy-MM-dd'T'HH:mm:ssZ" form by format.
     */
    private static final String[] PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss z", "dd MMM yyyy HH:mm:ss z",
            "EEE, dd MMM yyyy HH:mm z", "dd MMM yyyy HH:mm z",
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd", STORED_FORMAT };

    private RelativeDates() {
    }

    /** Reads a stored date; null when it is not in the stored form. */
    static Date parseDate(String stored) {
        return parse(stored, STORED_FORMAT);
    }

    /**
     * Turns an RFC 822 or ISO 8601 date into the stored form. Text that no pattern reads gives the
     * current time, as an entry without a date does.
     */
    static String format(String raw) {
        String s = raw == null ? "" : raw.trim();
        if (s.matches("\\d{4}-\\d\\d-\\d\\dT.*")) {
            // Fractional seconds dropped, "Z" and "+hh:mm" zones turned into "+hhmm".
            s = s.replaceFirst("(:\\d\\d)\\.\\d+", "$1").replaceFirst("Z$", "+0000")
                    .replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        } else {
            // RFC 822 also allows "UT" and "Z" for GMT.
            s = s.replaceFirst(" (UT|Z)$", " GMT");
        }
        for (String pattern : PATTERNS) {
            Date date = parse(s, pattern);
            if (date != null) {
                return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
            }
        }
        return currentDate();
    }

    /** Now, in the stored form. */
    static String currentDate() {
        return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
    }

    private static Date parse(String s, String pattern) {
        if (s == null) {
            return null;
        }
        ParsePosition position = new ParsePosition(0);
        Date date = DateFormatCache.getFormat(pattern, false).parse(s, position);
        return position.getIndex() == s.length() ? date : null;
    }
}
