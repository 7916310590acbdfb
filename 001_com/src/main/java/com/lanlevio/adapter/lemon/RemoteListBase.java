/*
 * Subclasses TypeReference with RemoteList as its fixed type argument.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.RemoteList;

public class RemoteListBase extends TypeReference<RemoteList> {
}
