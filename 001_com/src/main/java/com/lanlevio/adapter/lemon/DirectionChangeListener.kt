package com.lanlevio.adapter.lemon

import com.fenravio.libijkplayer.widget.RockerView

/**
 * Rocker listener from two functions: onChange for each new direction while the rocker is held,
 * onEnd when it is released. The press itself is ignored.
 */
class DirectionChangeListener(
    private val onChange: (RockerView.Direction) -> Unit,
    private val onEnd: () -> Unit
) : RockerView.DirectionListener {
    override fun onStart() {}

    override fun onDirectionChanged(direction: RockerView.Direction) {
        onChange(direction)
    }

    override fun onFinish() {
        onEnd()
    }
}
