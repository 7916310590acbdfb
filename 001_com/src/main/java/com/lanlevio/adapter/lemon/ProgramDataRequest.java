/*
 * Request posted on an EventBus2 that fetches one program for a region and converts it for
 * display; execute returns a ModelBean carrying the response's code and message together with the
 * converted data.
 */
package com.lanlevio.adapter.lemon;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.kookong.app.data.ProgramData;

public class ProgramDataRequest extends EventBus2.Request
{
    public final ProgramDataManager owner;
    public final String regionCode; public final int programId;

    @Override
    public ModelBean execute()
    {
        ProgramResponse pr = UserSession.getProgram(programId + "", regionCode, null);
        // pr.data is cast to ProgramData, so a response holding another type fails here with
        // ClassCastException.
        UIProgramData uiData = ProgramCategorizer.toUiProgramData((ProgramData) pr.data);
        return new ModelBean(pr.code, pr.message, uiData);
    }

    public ProgramDataRequest(ProgramDataManager owner,
                       EventBus2 bus,
                       EventBus2.Listener listener, String listenerKey, int programId, String regionCode)
    {
        // Request is an inner class of EventBus2, so the bus instance must qualify the super call.
        bus.super(listener, listenerKey);
        this.owner = owner;
        this.programId = programId;
        this.regionCode = regionCode;
    }
}
