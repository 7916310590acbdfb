/*
 * Converts between the older VisitPoint and PspInfo beans and the Gson-serialized VisitPointV2
 * model, which adds a channel number to each image and PSP info. Extension functions turn old
 * objects into V2 and stamp them with a channel number that defaults to 1. toVisitPoints, in the
 * companion, turns V2 objects back into the old beans.
 */
package com.velravik.sdk.platform.entity.iotdevice

import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.device.bean.Psp_PspInfo
import com.google.gson.annotations.SerializedName

fun Psp_PspInfo.toPspInfoV2(chanNo: Int = 1): PspInfoV2 {
    val pspInfoV2 = PspInfoV2()
    pspInfoV2.setPsp_id(this.getPsp_id())
    pspInfoV2.setPsp_name(this.getPsp_name())
    pspInfoV2.setPsp_default(this.isPsp_default)
    pspInfoV2.setIs_set(this.is_set)
    pspInfoV2.setPspChn(chanNo)
    return pspInfoV2
}

fun VisitPoint.toVisitPointV2(chanNo: Int = 1): VisitPointV2 {
    return VisitPointV2(
            this.point_id ?: "",
            this.point_int_id,
            this.name ?: "",
            this.image_url?.takeIf { it.isNotEmpty() }?.let { listOf(VisitPointV2.Image(it, chanNo)) }
                    ?: listOf(),
            this.psp_pspInfo?.toPspInfoV2(chanNo),
            this.isSelect,
    )
}

class VisitPointV2(
    @SerializedName("point_id") var pointId: String,
    @SerializedName("point_int_id") var pointIntId: Int,
    @SerializedName("name") var name: String,
    @SerializedName("image") var image: List<Image>?,
    var pspInfo: PspInfoV2? = null,
    var isSelect: Boolean = false
){

  companion object{
    fun create(imgUrl: String, pspInfo: PspInfoV2): VisitPointV2{
      return VisitPointV2(
          pspInfo.psp_id.toString(),
          pspInfo.psp_id,
          pspInfo.psp_name,
          ArrayList(listOf(Image(imgUrl, pspInfo.pspChn))),
          pspInfo,
          false)
    }
    
    fun List<VisitPointV2>.toVisitPoints(): List<VisitPoint>{
      return this.map {
        VisitPoint().apply {
          point_id = it.pointId
          point_int_id = it.pointIntId
          name = it.name
          // Only the first image URL is kept and its chanNo is dropped; a null or empty list gives
          // an empty URL. isSelect is not copied back.
          image_url = it.image?.firstOrNull()?.imageUrl ?: ""
          psp_pspInfo = it.pspInfo
        }
      }
    }
  }

  /**
   * No constructor or conversion here sets it, so it stays empty unless something assigns it.
   */
  var md5: String = ""

  data class Image(
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("chan_no") val chanNo: Int
  ){
    override fun toString(): String {
      return "Image:{imageUrl:$imageUrl, chanNo:$chanNo}"
    }
  }

  override fun toString(): String {
    return "VisitPointV2{ pointId=$pointId, pointIntId=$pointIntId, name=$name, image=$image" +
        " pspInfo=$pspInfo}"
  }


}
