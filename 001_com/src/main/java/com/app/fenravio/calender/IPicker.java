/*
 * Lets a picker receive its list of recorded entries as strings.
 */
package com.app.fenravio.calender;

import java.util.List;

interface IPicker {
    void setRecordList(List<String> recordList);
}
