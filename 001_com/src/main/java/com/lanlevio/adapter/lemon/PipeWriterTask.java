/*
 * Runnable that writes a DataHandler's content, with its content type, into a PipedOutputStream
 * through a DataContentHandler. IOExceptions from writing and closing are swallowed. The finally
 * block closes the pipe on every exit, including runtime exceptions, so the reading end reaches
 * end of stream instead of waiting.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.PipedOutputStream;

public class PipeWriterTask implements Runnable {

    public final DataHandler dataHandler;
    public final DataContentHandler writer;
    public final PipedOutputStream pipe;

    public PipeWriterTask(DataHandler dataHandler, DataContentHandler writer, PipedOutputStream pipe) {
        this.dataHandler = dataHandler;
        this.writer = writer;
        this.pipe = pipe;
    }

    @Override
    public void run() {
        try {
            writer.writeTo(DataHandler.getContent(dataHandler), DataHandler.getContentType(dataHandler), pipe);
        } catch (IOException e) {
            // ignore
        } finally {
            try {
                pipe.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

}
