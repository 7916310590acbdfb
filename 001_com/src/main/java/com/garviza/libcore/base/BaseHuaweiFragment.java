package com.garviza.libcore.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the host's fragments (the fragment side of BaseHuaweiUIActivity).
 */
public abstract class BaseHuaweiFragment extends Fragment {
}
