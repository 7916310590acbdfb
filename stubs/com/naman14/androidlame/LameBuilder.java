/* Stand-in for AndroidLame's LameBuilder (com.naman14.androidlame, JitPack only): MP3 encoder settings. */
package com.naman14.androidlame;

public class LameBuilder {
    int inSampleRate = 44100, outSampleRate, outChannels = 2, outBitrate = 128;

    public LameBuilder setInSampleRate(int rate) {
        inSampleRate = rate;
        return this;
    }

    public LameBuilder setOutSampleRate(int rate) {
        outSampleRate = rate;
        return this;
    }

    public LameBuilder setOutChannels(int channels) {
        outChannels = channels;
        return this;
    }

    public LameBuilder setOutBitrate(int kbps) {
        outBitrate = kbps;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
