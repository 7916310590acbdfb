/*
 * Callback contract for updates and completion, each passing a CmdConstance and untyped payload.
 */
package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.CmdConstance;

public interface CmdListener {
    void onCmdUpdate(CmdConstance cmd, Object object);

    void onCmdFinished(CmdConstance cmd, Object object);
}
