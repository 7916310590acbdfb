package com.velravik.sdk.platform.entity.iotdevice

import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.device.bean.Psp_PspInfo

/**
 * chanNo becomes the psp channel and defaults to 1.
 */
fun Psp_PspInfo.toPspInfoV2(chanNo: Int = 1): PspInfoV2 {
    val pspInfoV2 = PspInfoV2()
    pspInfoV2.setPsp_id(this.getPsp_id())
    pspInfoV2.setPsp_name(this.getPsp_name())
    pspInfoV2.setPsp_default(this.isPsp_default)
    pspInfoV2.setIs_set(this.is_set)
    pspInfoV2.setPspChn(chanNo)
    return pspInfoV2
}

/**
 * Null id or name become "". A null or empty image_url gives an empty image list. chanNo tags both
 * the image and the psp info.
 */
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
