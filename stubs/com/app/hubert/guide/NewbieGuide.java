/* Stand-in for NewbieGuide (com.app.hubert.guide, JitPack only): entry point of a one-time guide
 * overlay shown over a Fragment's Activity. */
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
