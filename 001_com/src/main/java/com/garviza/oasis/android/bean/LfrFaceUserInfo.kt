/*
 * Holds one face user's id, name and list of face data as a Gson-mapped, Serializable bean, and
 * exposes them through IFaceUserFetcher. Reads, deletions and renames all act directly on these
 * fields.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LfrFaceUserInfo(
    @SerializedName("face_user_id")
    private val faceUserId: String,

    @SerializedName("face_user_name")
    private var faceUserName: String,

    @SerializedName("face_data")
    val faceData: MutableList<FaceData>,

    ) : IFaceUserFetcher, Serializable {
    /**
     * Builds a new list on each call, so later removals from faceData do not show up in a list
     * returned earlier.
     */
    override fun getFaceDataList(): List<IFaceUserFetcher.IFaceDataFetcher> =
            listOf(*faceData.toTypedArray())

    override fun removeFaceData(pos: Int) {
        // A position at or past the end of the list is ignored.
        if (faceData.size > pos) {
            faceData.removeAt(pos)
        }
    }

    override fun setFaceUserName(faceUserName: String?) {
        // A null name is stored as an empty string, so getFaceUserName never returns null.
        this.faceUserName = faceUserName ?: ""
    }

    companion object {
        private const val serialVersionUID = 1L
    }

    override fun GetFaceDataCount(): Int {
        return faceData.size
    }

    override fun getFaceData(position: Int): IFaceUserFetcher.IFaceDataFetcher? {
        // getOrNull returns null for any index out of range, negative ones included.
        return faceData.getOrNull(position)
    }

    override fun createFaceData(): IFaceUserFetcher.IFaceDataFetcher {
        // The new entry is not added to faceData.
        return FaceData("null", "", "", "")
    }

    override fun removeFaceData(faceData: IFaceUserFetcher.IFaceDataFetcher?) {
        faceData?.also {
            // Removes the first element that is equal to it; a null argument does nothing.
            this.faceData.remove(it)
        }
    }

    override fun getFaceUserId(): String {
        return faceUserId
    }

    override fun getFaceUserName(): String {
        return faceUserName
    }
}
