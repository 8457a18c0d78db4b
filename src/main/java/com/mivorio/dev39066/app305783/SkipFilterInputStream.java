package com.mivorio.dev39066.app305783;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFilterInputStream extends FilterInputStream {

    /**
     *  Constructs a SkipFilterInputStream wrapping the given input
     *  stream.
     */
    public SkipFilterInputStream(InputStream in) {
    	super(in);
    }

    /** 
     * Skips over and discards n bytes of data from this input
     * stream.  The <code>skip(n)</code> method keeps trying to
     * skip until it skipped a total of n bytes, 
     * or it reached the EOF.
     *
     * @exception IOException if the <code>skip</code> method of the
     * underlying stream throws an IOException.
     */
    @Override
	public final long skip(long n) throws IOException {
		long skipped = 0;
		long lastCount = 0;
		// Returns 0 for an n of zero or less. It returns less than n only when the end of the
		// stream is reached.
		while (skipped < n) {
			lastCount = in.skip(n - skipped);
			// The wrapped skip may return 0 without being at the end, so one read decides. A byte
			// read this way counts as one skipped byte.
			if (lastCount == 0) {
				// check end of stream
				if (read() < 0) {
					break;
				}
				lastCount = 1L;
			}
			skipped += lastCount;
		}
		return skipped;
    }
}
