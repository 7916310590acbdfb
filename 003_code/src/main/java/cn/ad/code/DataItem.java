package cn.ad.code;

/**
 * One value of a point series.
 */
public class DataItem {
}
