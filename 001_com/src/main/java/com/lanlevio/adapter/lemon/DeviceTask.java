/*
 * Runs a command as an HTTP thread-pool task. It builds the request, sends it, and hands the
 * result back to the command only on success. It then reports that success flag to the pool.
 */
package com.lanlevio.adapter.lemon;

public class DeviceTask extends HttpThreadPoolManager.HttpTask {
    public final CommandBase command;

    @Override
    public final boolean execute() {
        CommandBase cmd = this.command;
        HttpResult result = cmd.send(cmd.buildRequest());
        if (result.success) {
            this.command.onResult(result);
        }
        return result.success;
    }

    public DeviceTask(CommandBase baseCommand, String name, HttpThreadPoolManager.TaskCallback callback) {
        super(name, callback);
        this.command = baseCommand;
    }
}
