/*
 * Action task that creates its event by calling ProgramApi.request with its type id, key and
 * limit, copying the response code, message and data into an ActionEvent.
 */
package com.lanlevio.adapter.lemon;

public class ContextualTask
		extends ActionDispatcher.Base {
	public final int typeId;
	public final String key;
	public final int limit;
	public final TaskOwner owner;

	public ContextualTask(final TaskOwner pOwner,final ActionDispatcher owner, final ActionDispatcher.Listener pListener, final String pId, final int pTypeId, final String pKey, final int pLimit) {
		// Base is an inner class of ActionDispatcher
		owner.super(pListener, pId);
		// The field owner stores pOwner, the TaskOwner, not the dispatcher passed as the parameter
		// named owner.
		this.owner = pOwner;
		typeId = pTypeId;
		key = pKey;
		limit = pLimit;
	}

	
	@Override
	public ActionEvent createEvent() {
		final ProgramResponse lResponse = ProgramApi.request(typeId, key, limit);
		return new ActionEvent(lResponse.code, lResponse.message, lResponse.data);
	}

}
