/*
 * Subclass of tj8 with StbList as its type argument, adding nothing.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.StbList;

public class StbListResult extends tj8<StbList> {

}
