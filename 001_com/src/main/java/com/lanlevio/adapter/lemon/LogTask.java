/*
 * Runnable that holds one log entry and, when run, passes the dispatcher's context and the entry's
 * level, tag and message to onLog of the dispatcher's DispatchTask.
 */
package com.lanlevio.adapter.lemon;

public final class LogTask implements Runnable
{

	public final PushDispatchTask logger;

	public final LogEntry entry;

	public LogTask(PushDispatchTask new_logger, LogEntry ndcEvent)
	{
		logger = new_logger;
		entry = ndcEvent;
	}

	@Override
	public final void run()
	{
		PushDispatchTask dispatcher = logger;
		dispatcher.DispatchTask.onLog(PushDispatchTask.getContext(dispatcher), entry.getLevel(), entry.getTag(), entry.getMessage());
	}
}
