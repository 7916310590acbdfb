/*
 * Copies the first track of a video file and the first track of an audio file into one MPEG-4
 * file, using MediaExtractor and MediaMuxer without decoding. mergeFiles writes every video sample
 * first and then every audio sample, and reports the result to the MergeListener given at
 * construction. The finally block releases each extractor and the muxer that was created, whether
 * the copy succeeded or threw.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AacMp4Merger {
    public static final String TAG = "MergeAacToMp4";

    public AacMp4Merger(MergeListener listener) {
        this.listener = listener;
    }

    public final MergeListener listener;

    public interface MergeListener{
        void onMergeSuccess();
        void onMergeFailed();
    }

    /**
     * Runs synchronously on the calling thread. onMergeSuccess fires only after muxer.stop
     * returns. Any IOException or other Exception is logged and turned into onMergeFailed.
     */
    public void mergeFiles(String videoFile, String audioFile, String out) {
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaMuxer muxer = null;
        try {
            videoExtractor = new MediaExtractor();
            videoExtractor.setDataSource(videoFile);
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(audioFile);

            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Only track 0 of each source is used. Both tracks must be added before muxer.start,
            // because MediaMuxer does not accept addTrack after starting.
            videoExtractor.selectTrack(0);
            MediaFormat videoFormat = videoExtractor.getTrackFormat(0);
            int videoTrack = muxer.addTrack(videoFormat);
            audioExtractor.selectTrack(0);
            MediaFormat audioFormat = audioExtractor.getTrackFormat(0);
            int audioTrack = muxer.addTrack(audioFormat);
            // Both buffers take their size from the video format's KEY_MAX_INPUT_SIZE. If the
            // format lacks that key, getInteger throws, and the catch below reports a failure.
            int sampleSize = videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            ByteBuffer inputBuffer = ByteBuffer.allocate(sampleSize);
            ByteBuffer inputBuffer2 = ByteBuffer.allocate(sampleSize);

            boolean sawEOS = false;
            int offset = 100;
            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // writeSampleData is only valid between start and stop, so start comes after both
            // addTrack calls and the seeks.
            muxer.start();
            long presentationTime = -1;
            while (!sawEOS) {
                // readSampleData returns a negative size once no samples remain, which ends the
                // loop; the size is then zeroed and nothing more is written.
                videoBufferInfo.size = videoExtractor.readSampleData(inputBuffer, 0);
                if (videoBufferInfo.size < 0) {
                    sawEOS = true;
                    videoBufferInfo.size = 0;
                } else {
                    long sampleTime = videoExtractor.getSampleTime();
                    videoBufferInfo.presentationTimeUs = sampleTime;
                    if (sampleTime > presentationTime) {
                        presentationTime = sampleTime;
                    }
                    videoBufferInfo.flags = videoExtractor.getSampleFlags();
                    muxer.writeSampleData(videoTrack, inputBuffer, videoBufferInfo);
                    // Moves the extractor to the next sample; without it the loop would keep
                    // rewriting the same sample.
                    videoExtractor.advance();
                }
            }
            boolean sawEOS2 = false;
            while (!sawEOS2) {
                // Audio bytes are read into inputBuffer2 starting at offset, and BufferInfo.offset
                // carries the same value so the muxer reads from that position.
                audioBufferInfo.offset = offset;
                audioBufferInfo.size = audioExtractor.readSampleData(inputBuffer2, offset);
                if (audioBufferInfo.size < 0) {
                    sawEOS2 = true;
                    audioBufferInfo.size = 0;
                } else {
                    audioBufferInfo.presentationTimeUs = audioExtractor.getSampleTime();
                    audioBufferInfo.flags = audioExtractor.getSampleFlags();
                    muxer.writeSampleData(audioTrack, inputBuffer2, audioBufferInfo);
                    audioExtractor.advance();
                }
            }

            // stop finalizes the MPEG-4 file, so success is reported only after it returns.
            muxer.stop();
            muxer.release();
           if (null != listener){
               listener.onMergeSuccess();
           }
        } catch (IOException e) {
            Log.d(TAG, "Mixer IOException err msg:" + e.getMessage());
            if (null != listener){
                listener.onMergeFailed();
            }
        } catch (Exception e) {
            Log.d(TAG, "Mixer Exception err msg:" + e.getMessage());
            if (null != listener){
                listener.onMergeFailed();
            }
        } finally {
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                // Release errors here are logged and swallowed so nothing escapes the finally
                // block.
                try {
                    muxer.release();
                } catch (Exception e) {
                    Log.d(TAG, "Mixer release err msg:" + e.getMessage());
                }
            }
        }
    }
}
