/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.share.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/** Base of the SDK's generated proto messages; they are Parcelable through their adapter. */
public abstract class ProtoMessage implements Parcelable, Serializable {
    /** Bytes of fields this version does not know, kept as they came. */
    public static final class ProtoBytes implements Serializable {
        public static final ProtoBytes EMPTY = new ProtoBytes(new byte[0]);
        private final byte[] data;

        public ProtoBytes(byte[] data) {
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ProtoBytes && Arrays.equals(data, ((ProtoBytes) o).data);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(data);
        }
    }

    public static final class ObjectUtil {
        public static boolean isEqual(Object a, Object b) {
            return Objects.equals(a, b);
        }
    }

    private final transient ProtoMessageAdapter adapter;
    private final ProtoBytes unknownFields;
    protected transient int cachedHashCode;

    protected ProtoMessage(ProtoMessageAdapter adapter, ProtoBytes unknownFields) {
        this.adapter = adapter;
        this.unknownFields = unknownFields != null ? unknownFields : ProtoBytes.EMPTY;
    }

    public final ProtoBytes unknownFields() {
        return unknownFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(adapter.encode(this));
    }

    public static <M> Parcelable.Creator<M> newCreator(final ProtoMessageAdapter<M> adapter) {
        return new Parcelable.Creator<M>() {
            @Override
            public M createFromParcel(Parcel in) {
                return adapter.decode(in.createByteArray());
            }

            @Override
            @SuppressWarnings("unchecked")
            public M[] newArray(int size) {
                return (M[]) new Object[size];
            }
        };
    }
}
