/*
 * Holds macro placeholders: a regex for tokens wrapped in double underscores and a fixed list of
 * known token names.
 */
package com.lanlevio.adapter.lemon;

import java.util.regex.Pattern;

public abstract class MacroPlaceholders {

	/**
	 * The character class allows only uppercase letters, digits and underscores, so __PRICE__
	 * matches in full while __clickDownX__ does not.
	 */
	public static final Pattern MACRO_PATTERN = Pattern.compile("__[A-Z0-9_]+__");

	public static final String[] MACRO_NAMES = new String[]{
			"__PRICE__", "__PRICE1__", "__TS__", "__TS1__",
			"__clickDownX__", "__clickDownY__", "__clickUpX__", "__clickUpY__",
			"__clickDownX1__", "__clickDownY1__", "__clickUpX1__", "__clickUpY1__",
			"__CLICK_ID__", "__SLD__",
			"__X_MAX_ACC__", "__Y_MAX_ACC__", "__Z_MAX_ACC__",
			"__TURN_X__", "__TURN_Y__", "__TURN_Z__",
			"__TURN_TIME__", "__P_DURATION__", "__P_RATE__",
			"__ADN_TYPE__", "__ADN_NAME__", "__AD_N__", "__AD_TI__", "__AD_ECPM__"
	};


}
