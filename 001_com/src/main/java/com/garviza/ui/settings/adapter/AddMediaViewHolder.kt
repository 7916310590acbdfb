/*
 * Holds the add-media cell, whose inflated root view is itself the clickable ImageView.
 */
package com.garviza.ui.settings.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class AddMediaViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val image: ImageView = rootView as ImageView
}
