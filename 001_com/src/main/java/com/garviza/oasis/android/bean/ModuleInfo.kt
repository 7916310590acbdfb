/*
 * Maps a module's manufacturer, product and identity fields from their JSON keys through Gson's
 * SerializedName; productName is a nested ProductName object.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class ModuleInfo(
    @SerializedName("fac_name")
    val manufacturer: String,
    @SerializedName("product_name")
    val productName: ProductName,
    @SerializedName("product_mode")
    val productMode: String,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("class_code")
    val classCode: String,
    @SerializedName("imei")
    val imei: String,
)
