/*
 * Wraps an input stream so that skip keeps calling the underlying skip until n bytes are passed or
 * the stream ends; n of 0 or less returns 0.
 */
package com.mivorio.dev39066.app305783;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFilterInputStreamB extends FilterInputStream
{
    public SkipFilterInputStreamB(InputStream in)
    {
        super(in);
    }

    @Override
	public final long skip(long n) throws IOException
    {
        long skipped = 0L;
        while (skipped < n)
        {
            long lastCount = in.skip(n - skipped);
            // A zero skip is ambiguous, so one byte is read: -1 ends the loop, otherwise that byte
            // counts as skipped.
            if (lastCount == 0L)
            {
                // check end of stream
                if (read() < 0)
                {
                    break;
                }
                lastCount = 1L;
            }
            skipped += lastCount;
        }
        return skipped;
    }
}
