/*
 * Defines a constant tag string for identifying one dialog.
 */
package com.lanlevio.adapter.lemon

const val DIALOG_TAG = "DualCameraSyviRiaDialog"
