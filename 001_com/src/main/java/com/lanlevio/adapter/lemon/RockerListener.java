/*
 * Defines callbacks for joystick toggles and direction moves, each carrying an up flag.
 */
package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.widget.RockerView;

/**
 * 摇杆回调
 */
public interface RockerListener {

    void onToggle(boolean up);
    void onRockerMove(RockerView.Direction direction, boolean up);
}
