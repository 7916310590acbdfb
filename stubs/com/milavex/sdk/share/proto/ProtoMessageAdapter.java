/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.share.proto;

/** Encodes and decodes one proto message type. */
public abstract class ProtoMessageAdapter<M> {
    public abstract byte[] encode(M message);

    public abstract M decode(byte[] bytes);
}
