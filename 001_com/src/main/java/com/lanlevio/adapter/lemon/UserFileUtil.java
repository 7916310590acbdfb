package com.lanlevio.adapter.lemon;

import java.io.File;

/**
 * Per-account folders in the app's private files.
 */
public final class UserFileUtil {

    private UserFileUtil() {
    }

    /** The account's picture folder (avatar crops), named by a hash of the account; created when missing. */
    public static File getUserImageDir(String account) {
        File dir = new File(AppContextProvider.getInstance().getContext().getFilesDir(),
                "user" + File.separator + Sha256Util.sha256Hex(account) + File.separator + "image");
        dir.mkdirs();
        return dir;
    }
}
