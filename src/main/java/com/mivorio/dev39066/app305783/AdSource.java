package com.mivorio.dev39066.app305783;

import android.view.View;

/**
 * What a banner network's host offers it: restarting the network walk and loading the next one.
 */
public interface AdSource {
    void reset();

    void loadNext(View view);
}
