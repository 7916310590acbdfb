/*
 * Holds an attached-image cell; the root view must itself be an ImageView.
 */
package com.garviza.ui.settings.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ExtraImageViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val image = rootView as ImageView
}
