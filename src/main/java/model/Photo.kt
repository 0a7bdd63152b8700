/*
 * A photo record that Android can put in a Bundle, as the "photo" argument of PhotoFragment.
 */
package model

import android.os.Parcel
import android.os.Parcelable

class Photo(val id: String, val album: String, val created: String, val url: String, val thumb: String) : Parcelable {

    /**
     * The five strings are written in constructor order, and createFromParcel must read them back
     * in exactly that order or the fields swap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(album)
        dest.writeString(created)
        dest.writeString(url)
        dest.writeString(thumb)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            // !! throws if a read string is null; the non-null Kotlin types keep nulls out on
            // write.
            override fun createFromParcel(source: Parcel) = Photo(
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
        }
    }
}
