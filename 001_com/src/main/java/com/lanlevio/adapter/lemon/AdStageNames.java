/*
 * Maps stage numbers 1 to 19 to short uppercase labels for display or logging.
 */
package com.lanlevio.adapter.lemon;

/**
 * 阶段编号转换为可读的名称。
 */
public abstract class AdStageNames {

    /**
     * A plain lookup: 4 gives FILL and 19 gives CRASH. Any other value, including 0 or 20, reaches
     * the default branch, where throwing null raises a NullPointerException.
     */
    public static String describe(int stage) {
        switch (stage) {
            case 1:  return "REQ";
            case 2:  return "OAID";
            case 3:  return "AUTH";
            case 4:  return "FILL";
            case 5:  return "SHOW";
            case 6:  return "CLICK";
            case 7:  return "WIN";
            case 8:  return "LOSS";
            case 9:  return "CONV";
            case 10: return "SHAKE";
            case 11: return "VIEW";
            case 12: return "PERF";
            case 13: return "TRACK";
            case 14: return "LIMIT";
            case 15: return "RISK";
            case 16: return "TAMPER";
            case 17: return "DOWNLOAD";
            case 18: return "ERR";
            case 19: return "CRASH";
            default:
                throw null;
        }
    }
}
