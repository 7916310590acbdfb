/*
 * Dead-block interceptor that writes the most recently set BlockInfo to a block.txt file through a
 * file outputter; call setBlockInfo before intercept, because with no info set nothing is written.
 */
package com.obtalia.deadBlockHandler;

import android.content.Context;

import com.obtalia.bean.BlockInfo;
import com.obtalia.outputter.FileOutPutter;
import com.belvilix.util.FileUtils;

import java.io.File;

public class OutPutBlockInfoDeadBlockIntercept implements IDeadBlockIntercept {
    private BlockInfo mBlockInfo;
    private Context mContext;

    public OutPutBlockInfoDeadBlockIntercept(Context context) {
        mContext = context;
    }

    public void setBlockInfo(BlockInfo blockInfo) {
        this.mBlockInfo = blockInfo;
    }

    @Override
    public void intercept() {
        // The path is rebuilt on every call, under the default storage root's Block folder.
        FileOutPutter outPutter = new FileOutPutter(mContext, FileUtils.getDefaultStorageRootPath() + File.separator + "com.velravik.video" + File.separator + "Block" + File.separator + "block.txt");
        outPutter.outPutBlockInfo(mBlockInfo);
    }

}
