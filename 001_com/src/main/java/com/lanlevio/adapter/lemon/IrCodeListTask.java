/*
 * Event-bus task that fetches an IR code list for a type, mode and code through UserSession and
 * wraps the reply in a ModelBean.
 */
package com.lanlevio.adapter.lemon;

public class IrCodeListTask extends EventBus2.Task {
    public final IrTaskOwner parent;
    public final int typeId;
    public final int modeId;
    public final String irCode;

    public IrCodeListTask(IrTaskOwner parent, EventBus2 eventBus, EventBus2.Listener listener, String name, int typeId, int modeId, String irCode) {
        // The qualified super call binds this inner Task to the given EventBus2 instance.
        eventBus.super(listener, name);
        this.parent = parent;
        this.typeId = typeId;
        this.modeId = modeId;
        this.irCode = irCode;
    }

    /**
     * Any exception, including a null response, makes this return null, so callers must handle
     * null.
     */
    @Override
    public ModelBean loadIrCodeList() {
        try {
            ProgramResponse request = UserSession.requestIrCodes(this.typeId, this.modeId, this.irCode);
            Logger3.debug("TestIRcodelist==" + request.code);
            return new ModelBean(request.code, "", request.data);
        } catch (Exception e) {
            return null;
        }
    }
}
