package com.mivorio.dev39066.app305783;

import android.view.View;

final class AdViewFinder {
    /**
     * The view with the given id under (or being) the given view, or null.
     */
    static View find(View view, int id) {
        return view.findViewById(id);
    }
}
