package com.lanlevio.adapter.lemon;

import com.kookong.app.data.StbList;

/**
 * Type reference for {@link StbList}.
 */
public class StbListHolder extends TypeReference<StbList> {
}
