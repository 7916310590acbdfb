package com.fenravio.libijkplayer.networkmonitor;

/**
 * <pre>
 *      desc   : 网络类型枚举类
 * </pre>
 */
public enum NetType {
    /**
     * NOME is the type AppNetworkReceiver reports only after a 2000 ms delay.
     */
    NET_UNKNOW, NET_4G, NET_3G, NET_2G, WIFI,NOME
}
