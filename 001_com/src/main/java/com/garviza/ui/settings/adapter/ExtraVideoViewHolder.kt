/*
 * Holds a video cell and exposes the preview ImageView found by id inside the root layout.
 */
package com.garviza.ui.settings.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velravik.sdk.R

class ExtraVideoViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val videoPreview :ImageView = rootView.findViewById(R.id.image)
}
