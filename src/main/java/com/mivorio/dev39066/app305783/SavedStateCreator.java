/*
 * Parcelable creator for SlidingPanel.SavedState: it rebuilds an instance from a Parcel through
 * the Parcel constructor and allocates typed arrays when saved state is restored.
 */
package com.mivorio.dev39066.app305783;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {
    SavedStateCreator() {
    }

    @Override
    public final SlidingPanel.SavedState createFromParcel(Parcel parcel) {
        return new SlidingPanel.SavedState(parcel);
    }

    @Override
    public final SlidingPanel.SavedState[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
