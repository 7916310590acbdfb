/*
 * Defines one operation that writes a raw list into an AdModel; the caller chooses which field is
 * written by choosing the implementation.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.AdModel;

import java.util.List;

public interface ListFieldSetter {
	 void assign(AdModel target, List value);
}
