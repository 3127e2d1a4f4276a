/*
 * Parcelable creator that rebuilds VerticalProgressBar.SavedState from a parcel and creates typed
 * arrays of it.
 */
package com.zaltatro.playerHD.widget;

import android.os.Parcel;

final class VerticalProgressSavedStateCreator implements
        android.os.Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new VerticalProgressBar.SavedState(parcel, (byte)0);
    }

    public Object[] newArray(int i) {
        return (new VerticalProgressBar.SavedState[i]);
    }

}
