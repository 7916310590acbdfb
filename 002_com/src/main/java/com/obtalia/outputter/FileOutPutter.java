/*
 * Formats a BlockInfo as plain text and appends it to a file whose path is fixed at construction,
 * creating missing parent folders and the file first. Each outPutBlockInfo call opens, writes,
 * flushes and closes the file, so repeated blocks build up as separate entries. I/O failures are
 * printed and swallowed, never thrown to the caller.
 */
package com.obtalia.outputter;

import android.content.Context;

import com.obtalia.bean.BlockInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Output BlockInfo to local file
 */
public class FileOutPutter implements IOutputter {
    private static final String STRING_CHANGE_LINE = "\n";
    private String mFilePath;
    private Context mContext;

    public FileOutPutter(Context context, String filePath) {
        mContext = context;
        mFilePath = filePath;
    }
    @Override
    public void outPutBlockInfo(BlockInfo blockInfo) {
        // Null info returns before the file or its folders are created.
        if(blockInfo == null){
            return;
        }
        StringBuilder content = new StringBuilder();  //输出到的内容
        content.append("Block occured : ").append(STRING_CHANGE_LINE)
                .append("occured time :").append(blockInfo.getOccurTimeStr()).append(STRING_CHANGE_LINE);
        content.append("Block trace:").append(STRING_CHANGE_LINE);
        // Without trace info the entry still gets its header and time, only no stack lines.
        if(blockInfo.getTraceInfo() != null) {
            String[] traceInfos = blockInfo.getTraceInfo().getDetailInfos();
            for(String singleStackInfo : traceInfos){
                content.append(singleStackInfo).append(STRING_CHANGE_LINE);
            }
        }
        // The last line already ends in a newline, so these three leave three blank lines before
        // the next appended entry.
        content.append(STRING_CHANGE_LINE).append(STRING_CHANGE_LINE).append(STRING_CHANGE_LINE);
        createFileIfNotExist(mFilePath);
        FileWriter fileWriter = null;
        try {
            // 存在文件则直接打开追加，不存在则新建
            fileWriter = new FileWriter(mFilePath, true);
            fileWriter.write(content.toString());
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createFileIfNotExist(String mFilePath) {
        File file = new File(mFilePath);
        File parentFile = file.getParentFile();
        // A bare file name has no parent; then nothing is created here, and the FileWriter creates
        // the file when it opens it.
        if (parentFile == null) {
            return;
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists() || !file.isFile()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
