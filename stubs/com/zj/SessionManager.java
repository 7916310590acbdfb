/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj;

public class SessionManager {
    /** A held SDK session; release frees it. */
    public interface Session {
        void release();
    }
}
