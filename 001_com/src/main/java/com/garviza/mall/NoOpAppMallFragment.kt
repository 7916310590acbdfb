/*
 * Supplies a fragment whose view is a bare View built from the inflater's context, ignoring the
 * container and saved state.
 */
package com.garviza.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Placeholder fragment that only shows an empty view.
 * */
class NoOpAppMallFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View(inflater.context)
    }

}
