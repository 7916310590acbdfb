/*
 * Flow2 singleton whose collect returns at once and emits nothing to the collector.
 */
package com.lanlevio.adapter.lemon

object EmptyFlow : Flow2 {
    override suspend fun collect(collector: FlowCollector<*>) {

    }

}
