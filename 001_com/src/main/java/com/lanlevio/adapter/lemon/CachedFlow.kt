package com.lanlevio.adapter.lemon

/**
 * A flow that also exposes the values it currently holds.
 */
public interface CachedFlow<T> : Flow2<T> {
  public val values: List<T>

  /**
   * The return type Nothing means collect never returns normally and can only end by throwing.
   */
  public override suspend fun collect(collector: FlowCollector2<T>): Nothing
}
