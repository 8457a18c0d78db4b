/*
 * Gives each thread its own softly referenced map from pattern to SimpleDateFormat, starting
 * empty; DateFormatCache replaces the reference when the collector clears it.
 */
package com.mivorio.dev39066.app305783;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Thread-local holding a softly referenced map.
 */
final class SoftMapThreadLocal extends ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> {

    @Override
    protected final SoftReference<Map<String, SimpleDateFormat>> initialValue() {
        return new SoftReference<Map<String, SimpleDateFormat>>( new HashMap<String, SimpleDateFormat>() );
    }

}
