package com.garviza.app.ui.settings.help

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps the photo thumbnail strip so that the item nearest the centre settles in the centre.
 */
class PhotoShowLinearSnapHelper : LinearSnapHelper()
