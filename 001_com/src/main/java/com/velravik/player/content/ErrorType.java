/*
 * Maps the six error codes 0 through 5 to enum constants and back again.
 */
package com.velravik.player.content;

public enum ErrorType {
	ERROR_ZERO(0), ERROR_ONE(1), ERROR_TWO(2), ERROR_THREE(3), ERROR_FOUR(4), ERROR_FIVE(5);

	private int num;

	private ErrorType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Checks each constant's code in turn. Any value outside 0 to 5, such as -1 or 6, returns
	 * null, so callers must check the result for null.
	 */
	public static ErrorType getErrorType(int num) {
		if (num == ERROR_ONE.num) {
			return ERROR_ONE;
		} else if (num == ERROR_TWO.num) {
			return ERROR_TWO;
		} else if (num == ERROR_THREE.num) {
			return ERROR_THREE;
		} else if (num == ERROR_FOUR.num) {
			return ERROR_FOUR;
		} else if (num == ERROR_FIVE.num) {
			return ERROR_FIVE;
		} else if (num == ERROR_ZERO.num) {
			return ERROR_ZERO;
		}
		return null;
	}

}
