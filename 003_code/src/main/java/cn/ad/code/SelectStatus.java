package cn.ad.code;

/**
 * Outcome of one selection round; the order of the constants is used by ordinal.
 */
public enum SelectStatus {
    STATUS_WAIT, STATUS_SUCCESS, STATUS_NEXT, STATUS_EMPTY
}
