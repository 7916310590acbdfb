/*
 * Stores a given list into the aList field of an AdModel; each of the list setters writes a
 * different AdModel list field.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.AdModel;

import java.util.List;

/**
 * AList设置器
 */
public final class AListSetter implements ListFieldSetter{

	@Override
	public final void assign(AdModel target, List value) {
		 target.aList = value;
	}
}
