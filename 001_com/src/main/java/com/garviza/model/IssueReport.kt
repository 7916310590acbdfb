/*
 * Holds one issue report and moves it through a Parcel, so writeToParcel and createFromParcel must
 * keep the same order: contact, time, detail, media count and each media, categoryId, then
 * uploadLog as an int.
 */
package com.garviza.model

import android.os.Parcel
import android.os.Parcelable
import com.garviza.ui.settings.adapter.ExtraMedia

data class IssueReport(
    val contact: String,
    val time: Long,
    val detail: String,
    val medias: List<ExtraMedia>,
    val categoryId: String,
    var uploadLog: Boolean = false
) : Parcelable {

    /**
     * With no media, this depends on uploadLog alone.
     */
    fun hasUploadPayload(): Boolean = uploadLog || medias.any { it.isUploadable() }

    fun hasLogOrMedia(): Boolean = uploadLog || medias.isNotEmpty()

    fun isComplete(): Boolean {
        return categoryId.isNotEmpty() && detail.isNotEmpty() && contact.isNotEmpty()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contact)
        dest.writeLong(time)
        dest.writeString(detail)
        dest.writeInt(medias.size)
        medias.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(categoryId)
        // compareTo(false) gives 1 for true and 0 for false, which createFromParcel reads back
        // with != 0.
        dest.writeInt(uploadLog.compareTo(false))
    }

    companion object CREATOR : Parcelable.Creator<IssueReport?> {
        override fun createFromParcel(parcel: Parcel): IssueReport {
            val contact = parcel.readString()
            val time = parcel.readLong()
            val detail = parcel.readString()
            val mediaCount = parcel.readInt()
            // Each media reads itself in turn from the parcel, so mediaCount must match what
            // writeToParcel wrote.
            val medias = MutableList(mediaCount) {
                ExtraMedia.CREATOR.createFromParcel(parcel)
            }
            val categoryId = parcel.readString()
            val uploadLog = parcel.readInt() != 0

            return IssueReport(
                contact = contact!!,
                time = time,
                detail = detail!!,
                medias = medias,
                categoryId = categoryId!!,
                uploadLog = uploadLog
            )
        }

        override fun newArray(size: Int): Array<IssueReport?> {
            return arrayOfNulls(size)
        }
    }
}
