/*
 * Entity mapped by xutils annotations to table "otherinfo", with an integer id column and two
 * string columns. getA001 and setA001 read and write the column "first"; getA002 and setA002
 * handle "second".
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

@Table(name = "otherinfo")
public class OtherInfo {
    /**
     * These column name constants are public so query code can refer to the same names the
     * annotations use.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_001 = "first";
    public static final String COLUMN_002 = "second";

    @Id(column = COLUMN_ID)
    private int id;
    @Column(column = COLUMN_001)
    private String first;
    @Column(column = COLUMN_002)
    private String second;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getA001() {
        return first;
    }

    public void setA001(String first) {
        this.first = first;
    }

    public String getA002() {
        return second;
    }

    public void setA002(String second) {
        this.second = second;
    }
}
