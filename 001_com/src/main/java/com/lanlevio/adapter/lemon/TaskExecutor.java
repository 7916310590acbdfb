/*
 * Subtype of Executor that adds no methods of its own.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {

}
