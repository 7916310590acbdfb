/*
 * Task run by an ActionDispatcher. It fetches lineup data for a device and lineup, caches the list
 * under the group and lineup ids when data came back, and then has the LineupManager reload that
 * group.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.api.LineupData;

public class SaveLineupTask extends ActionDispatcher.Task {

    public final int deviceId;
    public final int lineupId;
    public final int groupId;
    public final LineupManager store;

    public SaveLineupTask(LineupManager lineup, ActionDispatcher method, ActionDispatcher.ActionListener listener,
                          String methodName, int deviceId, int linepid, int groupid) {
        // Task is an inner class of ActionDispatcher, so this binds the new task to the given
        // dispatcher instance.
        method.super(listener, methodName);
        this.store = lineup;
        this.deviceId = deviceId;
        this.lineupId = linepid;
        this.groupId = groupid;
    }

    @Override
    public ModelBean execute() {
        ProgramResponse response = UserSession.fetchLineupData(deviceId, lineupId);
        if (response.data != null) {
            LineupDataCache.getInstance().saveLineupData(groupId, lineupId, ((LineupData) response.data).list);
        }
        // The reload and the result code 1 happen even when the fetch returned no data.
        store.loadLineup(groupId);
        return new ModelBean(1, null, "Save lineup data whose lineupid is " + lineupId + " success !");
    }

}
