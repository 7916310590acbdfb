/*
 * Runs an action request by resolving its target package from the inherited context and the
 * package store, then dispatching the command there. A missing package reports 1005 and stops. A
 * blacklisted package reports 1004 but still dispatches an EmptyRequest in place of the original.
 * Any other package must get 0 from OperateLimiter, or that code is reported and nothing is
 * dispatched.
 */
package com.lanlevio.adapter.lemon;

public final class ActionHandler extends PushTask {

    public ActionHandler(BaseCommand command) {
        super(command);
    }

    @Override
    public final void execute(BaseCommand command) {
        ActionRequest actionRequest = (ActionRequest) command;
        PushPackageInfo packageInfo = ActionResolver.resolve(context, AppComponents.getInstance().getPackageStore());
        if (packageInfo == null) {
            ErrorReporter2.getInstance().report(actionRequest.getRequestId(), 1005);
            return;
        }

        String packageName = packageInfo.getPackageName();
        if (packageInfo.isInBlackList()) {
            ErrorReporter2.getInstance().report(actionRequest.getRequestId(), 1004);
            command = new EmptyRequest();
        } else {
            int errorCode = OperateLimiter.checkOperateLimit(actionRequest);
            if (errorCode != 0) {
                ErrorReporter2.getInstance().report(actionRequest.getRequestId(), errorCode);
                return;
            }
        }

        ActionDispatcher.dispatch(context, packageName, command);
    }

}
