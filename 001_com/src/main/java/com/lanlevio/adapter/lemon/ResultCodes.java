/*
 * Named int and byte constants grouped by prefix: TYPE, CODE, STATUS, FLAG, MODE, OPTION and three
 * ZERO bytes. Every name ends in its own value, so a name tells nothing beyond its number.
 */
package com.lanlevio.adapter.lemon;

public final class ResultCodes {
    /**
     * TYPE values are 1 to 7, then 9, 10, 22 and 99999.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_22 = 22;
    public static final int TYPE_99999 = 99999;

    /**
     * CODE values cover 1000 to 1009 and a spread from 1501 to 1518. They are declared out of
     * numeric order, for example 1518 before 1511 and 1516 before 1515.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1501 = 1501;
    public static final int CODE_1502 = 1502;
    public static final int CODE_1503 = 1503;
    public static final int CODE_1504 = 1504;
    public static final int CODE_1505 = 1505;
    public static final int CODE_1506 = 1506;
    public static final int CODE_1508 = 1508;
    public static final int CODE_1509 = 1509;
    public static final int CODE_1510 = 1510;
    public static final int CODE_1518 = 1518;

    public static final int CODE_1511 = 1511;
    public static final int CODE_1514 = 1514;
    public static final int CODE_1516 = 1516;
    public static final int CODE_1515 = 1515;

    public static final int CODE_1517 = 1517;

    /**
     * STATUS constants are the consecutive ints 300 to 307.
     */
    public static final int STATUS_300 = 300;
    public static final int STATUS_301 = 301;
    public static final int STATUS_302 = 302;
    public static final int STATUS_303 = 303;
    public static final int STATUS_304 = 304;
    public static final int STATUS_305 = 305;
    public static final int STATUS_306 = 306;
    public static final int STATUS_307 = 307;


    /**
     * The byte groups overlap: FLAG runs 0 to 4, MODE 0 to 3 and OPTION 0 to 1. FLAG_0, MODE_0,
     * OPTION_0 and the three ZERO constants are all 0, so one switch cannot use two of them as
     * separate case labels.
     */
    public static final byte FLAG_0 = 0;
    public static final byte FLAG_1 = 1;

    public static final byte FLAG_2 = 2;
    public static final byte FLAG_3 = 3;
    public static final byte FLAG_4 = 4;

    public static final byte MODE_0 = 0;
    public static final byte MODE_1 = 1;
    public static final byte MODE_2 = 2;
    public static final byte MODE_3 = 3;

    public static final byte OPTION_0 = 0;
    public static final byte OPTION_1 = 1;
    public static final byte PRIMARY_ZERO = 0;
    public static final byte SECONDARY_ZERO = 0;
    public static final byte TERTIARY_ZERO = 0;

}
