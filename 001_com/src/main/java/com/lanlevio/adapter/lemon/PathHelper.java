package com.lanlevio.adapter.lemon;

import java.io.File;

/**
 * Local file paths of the signed-in account.
 */
public final class PathHelper {

    private PathHelper() {
    }

    /** Where the account's portrait (avatar) image is kept, in its private picture folder. */
    public static String getHeaderPath(String account) {
        return new File(UserFileUtil.getUserImageDir(account), "header.jpg").getPath();
    }
}
