/*
 * Holds connection statistics for a device link: connection type and state, timing and traffic
 * counters, a recent TTL array, Wi-Fi quality, and user ids with per-user status bytes. No field
 * has a setter, and only four have getters. Values are either assigned directly to the
 * package-private fields or come from noConnection, which builds a placeholder with type -1.
 * toString names the type through connTypeToString and prints the counters, leaving out the user
 * data.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetConnecitonInfoResponse extends BaseCmdResponse {

    /**
     * Type codes 0 to 6 each map to a name in connTypeToString. The value -1 is kept apart for the
     * no-connection placeholder.
     */
    public static final int CONST_CONN_TYPE_P2P_UDP_LOCAL = 0;
    public static final int CONST_CONN_TYPE_P2P_UDP_OUTSIDE = 1;
    public static final int CONST_CONN_TYPE_RELAY = 2;
    public static final int CONST_CONN_TYPE_P2P_TCP = 3;
    public static final int CONST_CONN_TYPE_TCP_LOCAL = 4;
    public static final int CONST_CONN_TYPE_TCP_OUTSIDE = 5;
    public static final int CONST_CONN_TYPE_LOG_TAIL = 6;

    public static final int CONST_CONN_TYPE_NO_CONN = -1;

    int conn_type;//连接类型
    boolean conn_stat;
    int conn_ttl;
    long conn_totalsize;
    int conn_avgflowsize;
    int conn_starttime;
    int client_conn_count;
    int[] conn_threesecond_ttl;
    int wifi_quality;
    int user_ids_count;
    String[] user_ids;
    byte[] user_avstatus;

    /**
     * The arrays are set to zero-filled or empty values rather than left null. As a result,
     * getUser_ids and getUser_avstatus return empty arrays, and user_ids_count keeps its default
     * of 0, which agrees with the empty id list.
     */
    public static GetConnecitonInfoResponse noConnection() {
        GetConnecitonInfoResponse response = new GetConnecitonInfoResponse();
        response.conn_type = CONST_CONN_TYPE_NO_CONN;
        response.conn_threesecond_ttl = new int[]{0, 0, 0};
        response.user_ids = new String[]{};
        response.user_avstatus = new byte[]{};
        return response;
    }

    @Override
    public String toString() {
        // Uses short labels and leaves out user_ids_count, user_ids and user_avstatus.
        return "ConnInfo{" +
                "typ=" + connTypeToString(conn_type) +
                ", stat=" + conn_stat +
                ", ttl=" + conn_ttl +
                ", total=" + conn_totalsize +
                ", avg=" + conn_avgflowsize +
                ", start=" + conn_starttime +
                ", count=" + client_conn_count +
                ", 3s_ttl=" + Arrays.toString(conn_threesecond_ttl) +
                ", q=" + wifi_quality +
                '}';
    }

    /**
     * Starts from UNKNOWN(n) and replaces it only for the listed codes. For example, 9 stays
     * UNKNOWN(9), and -1 becomes NO_CONN.
     */
    private String connTypeToString(int connType) {
        String connTypeStr = "UNKNOWN(" + connType + ")";
        switch(connType) {
            case CONST_CONN_TYPE_P2P_UDP_LOCAL: connTypeStr = "P2P_UDP_LOCAL"; break;
            case CONST_CONN_TYPE_P2P_UDP_OUTSIDE: connTypeStr = "P2P_UDP_OUTSIDE"; break;
            case CONST_CONN_TYPE_RELAY: connTypeStr = "RELAY"; break;
            case CONST_CONN_TYPE_P2P_TCP: connTypeStr = "P2P_TCP"; break;
            case CONST_CONN_TYPE_TCP_LOCAL: connTypeStr = "TCP_LOCAL"; break;
            case CONST_CONN_TYPE_TCP_OUTSIDE: connTypeStr = "TCP_OUTSIDE"; break;
            case CONST_CONN_TYPE_LOG_TAIL: connTypeStr = "LOG_TAIL"; break;
            case CONST_CONN_TYPE_NO_CONN: connTypeStr = "NO_CONN"; break;
            default:
                break;
        }
        return connTypeStr;
    }

    public int getConnectionType() {
        return conn_type;
    }

    public byte[] getUser_avstatus() {
        return user_avstatus;
    }

    public String[] getUser_ids() {
        return user_ids;
    }

    public int getUser_ids_count() {
        return user_ids_count;
    }
}
