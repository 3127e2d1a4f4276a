/*
 * Parcelable creator that rebuilds Workspace.SavedState from a parcel and creates typed arrays of
 * it when asked.
 */
package com.zaltatro.playerHD.widget;

import android.os.Parcel;

final class WorkspaceSavedStateCreator  implements
        android.os.Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new Workspace.SavedState(parcel, (byte)0);
    }

    public Object[] newArray(int i) {
        return new Workspace.SavedState[i];
    }

}
