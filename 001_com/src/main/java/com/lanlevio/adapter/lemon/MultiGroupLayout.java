/*
 * Splits a view area into an equal grid shaped like channelList and merges all grid cells holding
 * the same channel number into one MultiChannel region. Cells are visited row by row. The first
 * cell of a channel fixes its top-left corner, and later cells of that channel move its
 * bottom-right corner. An empty list is returned when channelList has no rows.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiGroupLayout extends DeviceModelUtils {
    // 按通道矩阵划分单元格，相同通道号的单元格合并为一个区域
    public static List<MultiChannel> layoutCells(int[][] channelList, float masterViewWidth, float masterViewHeight) {
        LogUtil.d("multGroup", "width:"+masterViewWidth+"\theight:"+masterViewHeight);
        List<MultiChannel> channelCells = new ArrayList<>();
        int rowNum = channelList.length;
        if (rowNum > 0) {
            // The column count comes from row 0 only, so every row must have at least that many
            // entries or indexing fails.
            int colNum = channelList[0].length;
            // Sizes are truncated to int: a width of 1000 over 3 columns gives 333, so the grid's
            // right edge ends at 999.
            int cellWidth = (int)(masterViewWidth/colNum);
            int cellHeight = (int)(masterViewHeight/rowNum);
            LogUtil.d("multGroup", "cellWidth:"+cellWidth+"\tcellHeight:"+cellHeight);
            for (int i = 0; i < rowNum * colNum; ++i) {
                int rowIndex = i/colNum;
                int colIndex = i%colNum;
                LogUtil.d("multGroup", "rowIndex:"+rowIndex+"\tcolIndex:"+colIndex+ "\t"+channelList[rowIndex][colIndex] +"\t");
                MultiChannel channel = null;
                for (MultiChannel cell : channelCells) {
                    if (cell.getChannel() == channelList[rowIndex][colIndex]) {
                        channel = cell;
                        LogUtil.e("multGroup", "channel:"+channel.getChannel());
                        // When this cell's bottom-right corner lies past the stored one on either
                        // axis, both coordinates are replaced by this cell's corner. Example: a
                        // 2x2 grid filled with 5 over a 200x100 area starts at (100,50), then
                        // moves to (200,50), (100,100) and (200,100), ending as one full region.
                        if (channel.getMaxPoint().x < (colIndex+1)*cellWidth || channel.getMaxPoint().y < (rowIndex+1)*cellHeight) {
                            channel.setMaxPoint((colIndex+1)*cellWidth, (rowIndex+1)*cellHeight);
                            LogUtil.e("multGroup", "x: "+(colIndex+1)*cellWidth + "\ty: "+(rowIndex+1)*cellHeight);
                        }
                    }
                }
                if (channel == null) {
                    channel = new MultiChannel(channelList[rowIndex][colIndex]);
                    channel.setMinPoint(colIndex*cellWidth, rowIndex*cellHeight);
                    channel.setMaxPoint((colIndex+1)*cellWidth, (rowIndex+1)*cellHeight);
                    channelCells.add(channel);
                }
            }
            for (MultiChannel mc : channelCells) {
                LogUtil.d("multGroup", ""+mc.toString());
            }
        }

        return channelCells;
    }
}
