/*
 * Contract for sinks that record a BlockInfo, such as appending it to a file.
 */
package com.obtalia.outputter;

import com.obtalia.bean.BlockInfo;

public interface IOutputter {
    public void outPutBlockInfo(BlockInfo blockInfo);
}
