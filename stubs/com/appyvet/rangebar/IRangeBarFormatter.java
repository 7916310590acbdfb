/* Stand-in for material-rangebar's IRangeBarFormatter (com.appyvet, not served on Maven Central):
 * formats the value shown on a pin. */
package com.appyvet.rangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
