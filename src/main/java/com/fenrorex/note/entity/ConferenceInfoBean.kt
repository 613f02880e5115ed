/*
 * Parcelable holder for meeting, member and whiteboard ids, a sponsor flag and an origin action.
 * CREATOR builds instances through the Parcel constructor.
 */
package com.fenrorex.note.entity

import android.os.Parcel
import android.os.Parcelable

class ConferenceInfoBean() : Parcelable {
    var meetId: String = ""
    var memberId: String = ""
    var whiteboardId: String = ""
    var sponsor: Int = 0
    var fromAction: String = ""

    // nothing is read from or written to the parcel
    constructor(source: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceInfoBean> = object : Parcelable.Creator<ConferenceInfoBean> {
            override fun createFromParcel(source: Parcel): ConferenceInfoBean = ConferenceInfoBean(source)
            // The array has the requested size and every slot starts as null.
            override fun newArray(size: Int): Array<ConferenceInfoBean?> = arrayOfNulls(size)
        }
    }
}
