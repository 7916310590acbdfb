/*
 * Delivers an accessor string array on success, or a message and error code on failure.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;

public interface IListDevAccessoriesView extends BaseView {

	void getDevAccessorSuccess(String[] devAccessors);

	void getDevAccessorFailed(String msg,int errorCode);
}
