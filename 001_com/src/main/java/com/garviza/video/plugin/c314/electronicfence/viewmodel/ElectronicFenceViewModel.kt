/*
 * Declares an empty ViewModel for the electronic fence screen, holding no state.
 */
package com.garviza.video.plugin.c314.electronicfence.viewmodel

import androidx.lifecycle.ViewModel

class ElectronicFenceViewModel: ViewModel() {

}
