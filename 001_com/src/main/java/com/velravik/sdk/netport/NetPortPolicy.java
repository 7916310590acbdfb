/*
 * Chooses the next port to probe from a candidate list, using one of three strategies held by the
 * enum constants; NetPortTask calls select once per attempt.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.Random;

/**
 * 端口策略选择器
 */
public enum NetPortPolicy {
    Sequence(0),
    Random(1),
    Optimized(2);

    private final int mNumPolicy;
    /**
     * Created on the first random pick and then shared by every user of this constant.
     */
    private Random mRandom;

    NetPortPolicy(int numPolicy) {
        mNumPolicy = numPolicy;
    }

    /**
     * 从历史成功的端口开始选择（可用端口移到列表头部，失败端口移到列表尾部）
     */
    private int optimizedSelect(String ssid, List<Integer> ports) {
        // sort reorders the caller's list in place, so the new order persists for later selects on
        // the same list.
        NetPortCache cache = NetPortCache.get();
        List<Integer> usablePorts = cache.getUsablePorts(ssid);
        List<Integer> failedPorts = cache.getFailedPorts(ssid);
        List<Integer> temp = sort(ports, usablePorts, failedPorts);
        return sequenceSelect(ssid, temp);
    }

    private int randomSelect(String ssid, List<Integer> ports) {
        if (mRandom == null) mRandom = new Random();
        // select only gets here with two or more ports, so the index is drawn uniformly over the
        // whole list.
        int index = mRandom.nextInt(ports.size());
        return ports.get(index);
    }

    private int sequenceSelect(String ssid, List<Integer> ports) {
        if (ports == null || ports.isEmpty()) {
            return -1;
        }
        return ports.get(0);
    }

    /**
     * Example: ports [80, 8080, 8888], failed [80], usable [8888]. The failed pass gives [8080,
     * 8888, 80] and the usable pass gives [8888, 8080, 80]. Each usable port is pushed to the head
     * in turn, so the last usable port in the list ends up first, and ports that are not
     * candidates are ignored.
     */
    private List<Integer> sort(List<Integer> ports, List<Integer> usablePorts, List<Integer> failedPorts) {

        if (isListEmpty(ports)) {
            return ports;
        }
        if (!isListEmpty(failedPorts)) {
            for (int port : failedPorts) {
                int index = ports.indexOf(port);
                if (index != -1) {
                    ports.remove(index);
                    ports.add(port);
                }
            }
        }

        if (!isListEmpty(usablePorts)) {
            for (int port : usablePorts) {
                int index = ports.indexOf(port);
                if (index != -1) {
                    ports.remove(index);
                    ports.add(0, port);
                }
            }
        }


        return ports;
    }

    /**
     * @return -1 if no valid port to select
     * @see #randomSelect
     * @see #sequenceSelect
     */
    public int select(String ssid, List<Integer> ports, int lastPort) {
        if (isListEmpty(ports)) {
            return -1;
        }
        if (ports.size() == 1) {
            return ports.get(0);
        } else {
            // lastPort wins over the policy while it is still a candidate; NetPortTask passes the
            // URL's own port, so that port is tried first.
            if (ports.indexOf(lastPort) != -1) {
                return lastPort;
            }
            switch (mNumPolicy) {
                case 0:
                    return sequenceSelect(ssid, ports);
                case 1:
                    return randomSelect(ssid, ports);
                case 2:
                    return optimizedSelect(ssid, ports);
            }
            return sequenceSelect(ssid, ports);
        }
    }

    private boolean isListEmpty(List list) {
        return NetPortUtil.isListEmpty(list);
    }

}
