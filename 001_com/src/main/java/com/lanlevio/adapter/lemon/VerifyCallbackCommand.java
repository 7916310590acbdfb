/*
 * Command that carries a security content string and a notification id. It writes them into a
 * CommandBundle after the superclass fields and reads them back under the same keys.
 */
package com.lanlevio.adapter.lemon;

public abstract class VerifyCallbackCommand extends BaseCommand {
    private static final String EXTRA_SECURITY_CONTENT = "OnVerifyCallBackCommand.EXTRA_SECURITY_CONTENT";
    public String securityContent;
    public long notifyId ;
    public VerifyCallbackCommand(int commandActionId) {
        super(commandActionId);
    }

    @Override
    public void writeTo(CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putString(EXTRA_SECURITY_CONTENT, securityContent);
        bundle.putLong("notify_id", notifyId);
    }

    @Override
    public void readFrom(CommandBundle bundle) {
        super.readFrom(bundle);
        securityContent = bundle.getString(EXTRA_SECURITY_CONTENT);
        // A bundle without the notify_id key yields -1, not 0.
        notifyId = bundle.getLong("notify_id",-1L);
    }

    public final long getNotifyId() {
        return notifyId;
    }

    public final String getSecurityContent() {
        return securityContent;
    }
}
