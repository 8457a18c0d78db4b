package com.mivorio.dev39066.app305783;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Thread-local holding a softly referenced map.
 */
final class SoftMapThreadLocal extends ThreadLocal {

    /**
     * Gives each thread its own soft reference to an empty map, so get never returns null, though
     * the referenced map may later be cleared.
     */
    @Override
    protected final Object initialValue() {
        return new SoftReference( new HashMap() );
    }

}
