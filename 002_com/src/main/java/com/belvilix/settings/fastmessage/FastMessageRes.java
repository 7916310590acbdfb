/*
 * Plain data record for one audio resource, kept in public fields: identifiers, a url and
 * checksum, the encoding parameters, and a length in seconds. format starts as lpcm, and toString
 * prints every field.
 */
package com.belvilix.settings.fastmessage;

public class FastMessageRes {
    /**
     * Pipe-separated format names, one of which is lpcm, the default value of format.
     */
    public static final String AUDIO_FORMATS = "lpcm|adpcm|aac|g711a|g711u|ulaw|g721|g723|g726";

    public int bit_depth;
    public String checksum;
    public int sample_rate;
    public String format = "lpcm";
    public int audio_channel;
    public String url;
    public String name;
    public String id;
    public int time_len_second;
    public int built_in_id;

    @Override
    public String toString() {
        return "FastMessageRes{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", bit_depth=" + bit_depth +
                ", checksum='" + checksum + '\'' +
                ", sample_rate=" + sample_rate +
                ", format='" + format + '\'' +
                ", audio_channel=" + audio_channel +
                ", url='" + url + '\'' +
                ", time_len_second=" + time_len_second +
                ", built_in_id=" + built_in_id +
                '}';
    }
}
