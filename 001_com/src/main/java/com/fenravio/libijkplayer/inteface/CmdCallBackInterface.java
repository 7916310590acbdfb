/*
 * Callback pair reporting a command's failure or success, each with a CmdConstance code and an
 * untyped payload.
 */
package com.fenravio.libijkplayer.inteface;

import com.fenravio.libijkplayer.CmdConstance;

public interface CmdCallBackInterface {

    public void onFail(CmdConstance code, Object msg);

    public void onCmdSuccess(CmdConstance code, Object msg);
}
