/*
 * Provides an apply method taking a FaceUserListView and a list whose body performs no work.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public final class EmptyHelper {

    public static void apply(FaceUserListView view, List items) {
        }
}
