/*
 * Gson model holding the cn and en name strings of a product.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class ProductName(
    @SerializedName("cn")
    val cnName: String,
    @SerializedName("en")
    val enName: String
)
