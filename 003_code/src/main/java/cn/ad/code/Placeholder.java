/*
 * Empty class with no members or behavior.
 */
package cn.ad.code;

public class Placeholder {
}
