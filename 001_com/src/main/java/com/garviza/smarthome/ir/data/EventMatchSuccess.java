package com.garviza.smarthome.ir.data;

import com.garviza.smarthome.ir.data.db.IRBean;

/**
 * Posted on the EventBus when a new remote has been set up.
 */
public class EventMatchSuccess {
    private final IRBean irBean;

    public EventMatchSuccess(IRBean irBean) {
        this.irBean = irBean;
    }

    public IRBean getIrBean() {
        return irBean;
    }
}
