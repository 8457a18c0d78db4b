/*
 * Hands out a SimpleDateFormat for each pattern and calling thread, always set to UTC. The
 * per-thread map sits behind a soft reference, so the collector may drop it under memory pressure,
 * after which it is rebuilt empty.
 */
package com.mivorio.dev39066.app305783;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Per-thread cache of date formats, held through a soft reference.
 */
final class DateFormatCache {

    static private final SoftMapThreadLocal formatCache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String format, boolean localized)
    {
        SoftReference<Map<String, SimpleDateFormat>> ref = formatCache.get();
        Map<String, SimpleDateFormat> formats = ref.get();
        SimpleDateFormat df = null;

        // The soft reference may have been cleared; a fresh map is stored for this thread so later
        // calls reuse it.
        if( formats == null )
        {
            formats = new HashMap<String, SimpleDateFormat>();
            formatCache.set( new SoftReference<Map<String, SimpleDateFormat>>( formats ) );
        }

        df = formats.get( format );

        if( df == null )
        {
            df = new SimpleDateFormat( format, localized ? Locale.getDefault() : Locale.US );
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            formats.put( format, df );
        }

        return df;
    }

}
