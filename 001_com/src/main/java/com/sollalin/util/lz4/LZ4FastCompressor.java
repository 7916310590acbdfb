/*
 * Compresses a byte array into the LZ4 block format, where each sequence is a token byte, literal
 * bytes, a 2-byte little-endian back-offset and length extension bytes. compress scans with a hash
 * table of 4-byte prefixes and extends each hit backward and forward, then emits a sequence. After
 * each match it retries right at the match end before going back to the accelerating scan. Inputs
 * below 65547 bytes use a 16-bit table with no distance check, and larger ones use an int table
 * that rejects hits 64KB or more back. The tail after the last match goes to lastLiterals, and
 * LZ4Exception is thrown when maxDstLen is too small.
 */
package com.sollalin.util.lz4;

import java.util.Arrays;

public final class LZ4FastCompressor {

    /**
     * Shared instance; compress is static and reads no instance state, so calling it through this
     * instance or through the class is the same.
     */
    public static final LZ4FastCompressor INSTANCE = new LZ4FastCompressor();

    /**
     * Writes the compressed form of src[0, srcLen) into dst from offset 0, after checking both
     * ranges against their arrays, and throws LZ4Exception when a sequence would pass maxDstLen.
     */
    public static int compress(byte[] src, int srcLen, byte[] dst, int maxDstLen) {
        SafeUtils.checkRange(src, 0, srcLen);
        SafeUtils.checkRange(dst, 0, maxDstLen);
        // Below 65547 bytes every position the scan stores is at most mfLimit = srcLen - 12 ≤
        // 65534, so it fits the 16-bit table and every back-distance stays under 65536, the reach
        // of the 2-byte offset; this path needs no distance check.
        if (srcLen < 65547) {
            // 小输入：使用 short 哈希表，偏移量不会超过 64KB
            int matchLimit = srcLen - 5;
            // Matches may not extend into the last 5 bytes or start within the last 12, as the LZ4
            // block format requires, so those tail bytes always end up as literals.
            int mfLimit = srcLen - 12;
            int sOff;
            int dOff;
            // Inputs of 12 bytes or fewer leave no room for a match, so the whole input goes out
            // as one literal run.
            if (srcLen >= 13) {
                short[] hashTable = new short[8192];
                int searchOff = 1;
                int anchor = 0;
                dOff = 0;
                search: while (true) {
                    // step is used before it is recomputed, so the first probes advance by 1. Each
                    // miss raises searchMatchNb, so the step grows by one after every 1 <<
                    // SKIP_STRENGTH further misses, which speeds the scan over incompressible
                    // data.
                    int searchMatchNb = 1 << LZ4Constants.SKIP_STRENGTH;
                    int step = 1;
                    while (true) {
                        int next = searchOff + step;
                        int nextSearchMatchNb = searchMatchNb + 1;
                        step = searchMatchNb >>> LZ4Constants.SKIP_STRENGTH;
                        if (next > mfLimit) {
                            break;
                        }
                        int h = LZ4Utils.hash64k(SafeUtils.readInt(src, searchOff));
                        // An unused slot reads as 0 and a colliding hash can return any earlier
                        // position, so the 4-byte comparison below is what confirms a real match.
                        int ref = SafeUtils.readShort(hashTable, h);
                        SafeUtils.writeShort(hashTable, h, searchOff);
                        if (LZ4SafeUtils.readIntEquals(src, ref, searchOff)) {
                            // Extends the match backward while the bytes before both positions
                            // agree, never going below the anchor; excess is how far it moved.
                            int excess = LZ4SafeUtils.commonBytesBackward(src, ref, searchOff, 0, anchor);
                            sOff = searchOff - excess;
                            int matchRef = ref - excess;
                            int runLen = sOff - anchor;
                            int litOff = dOff + 1;
                            // Reserves room for the token, the literals, their length bytes and 8
                            // more bytes for the offset and match header before anything is
                            // written.
                            if (litOff + runLen + 8 + (runLen >>> 8) > maxDstLen) {
                                throw new LZ4Exception("maxDestLen is too small");
                            }
                            // token 高 4 位为字面量长度
                            if (runLen >= 15) {
                                // A run of 15 or more sets the literal nibble to 15 and writes the
                                // rest as extension bytes. For example, runLen 20 gives token 0xF0
                                // plus a remainder of 5, while runLen 7 gives token 0x70 with no
                                // extension.
                                SafeUtils.writeByte(dst, dOff, 240);
                                litOff = LZ4SafeUtils.writeLen(runLen - 15, dst, litOff);
                            } else {
                                SafeUtils.writeByte(dst, dOff, runLen << 4);
                            }
                            LZ4SafeUtils.wildArraycopy(src, anchor, dst, litOff, runLen);
                            int matchOff = litOff + runLen;
                            while (true) {
                                // The backward extension moved sOff and matchRef by the same
                                // amount, so the stored distance equals searchOff - ref.
                                SafeUtils.writeShortLE(dst, matchOff, (short) (sOff - matchRef));
                                int lenOff = matchOff + 2;
                                // The first 4 bytes are already known to match, so matchLen counts
                                // only the bytes beyond them, which is what the token's match
                                // nibble encodes.
                                sOff += 4;
                                matchRef += 4;
                                int matchLen = LZ4SafeUtils.commonBytes(src, matchRef, sOff, matchLimit);
                                // From here matchOff only serves the bound check (the offset plus
                                // slack); the real write position for length bytes is lenOff.
                                matchOff += 8;
                                if (matchOff + (matchLen >>> 8) > maxDstLen) {
                                    throw new LZ4Exception("maxDestLen is too small");
                                }
                                sOff += matchLen;
                                // token 低 4 位为匹配长度
                                if (matchLen >= 15) {
                                    // Match lengths use the same nibble-plus-extension scheme as
                                    // literals: matchLen 18 sets the low nibble to 15 and writes
                                    // an extension of 3.
                                    SafeUtils.writeByte(dst, dOff, SafeUtils.readByte(dst, dOff) | 0xf);
                                    matchLen -= 15;
                                    lenOff = LZ4SafeUtils.writeLen(matchLen, dst, lenOff);
                                } else {
                                    SafeUtils.writeByte(dst, dOff, matchLen | SafeUtils.readByte(dst, dOff));
                                }
                                // dOff now points past this sequence, where the next token goes.
                                dOff = lenOff;
                                if (sOff > mfLimit) {
                                    break search;
                                }
                                // Records the position two bytes before the match end, so later
                                // data can still match just inside this match.
                                int back = sOff - 2;
                                SafeUtils.writeShort(hashTable, LZ4Utils.hash64k(SafeUtils.readInt(src, back)), back);
                                // Tries a new match starting exactly at the end of the last one;
                                // if it holds, no literals separate the two.
                                int nextHash = LZ4Utils.hash64k(SafeUtils.readInt(src, sOff));
                                matchRef = SafeUtils.readShort(hashTable, nextHash);
                                SafeUtils.writeShort(hashTable, nextHash, sOff);
                                if (!LZ4SafeUtils.readIntEquals(src, sOff, matchRef)) {
                                    // With no immediate match, the next literal run starts here
                                    // and the scan restarts one byte later with its step reset.
                                    anchor = sOff;
                                    searchOff = sOff + 1;
                                    continue search;
                                }
                                // 紧接着的匹配：写入空字面量的 token
                                matchOff = dOff + 1;
                                // Writes a token with a zero literal nibble; the loop then writes
                                // this match's offset at dOff + 1.
                                SafeUtils.writeByte(dst, dOff, 0);
                            }
                        }
                        searchOff = next;
                        searchMatchNb = nextSearchMatchNb;
                    }
                    // The scan passed mfLimit without another match, so everything from the anchor
                    // on is left for the final literals.
                    sOff = anchor;
                    break;
                }
            } else {
                dOff = 0;
                sOff = 0;
            }
            // Writes src[sOff, srcLen) as the final literal-only sequence and returns whatever
            // lastLiterals returns.
            return LZ4SafeUtils.lastLiterals(src, sOff, srcLen - sOff, dst, dOff, maxDstLen);
        }
        // Larger inputs use an int table of 4096 slots holding absolute positions, so a hit may
        // lie 64KB or more back and must pass the distance test below.
        int matchLimit = srcLen - 5;
        int mfLimit = srcLen - 12;
        int[] hashTable = new int[4096];
        Arrays.fill(hashTable, 0);
        int searchOff = 1;
        int anchor = 0;
        int dOff = 0;
        search: while (true) {
            int searchMatchNb = 1 << LZ4Constants.SKIP_STRENGTH;
            int step = 1;
            int sOff;
            while (true) {
                int next = step + searchOff;
                int nextSearchMatchNb = searchMatchNb + 1;
                step = searchMatchNb >>> LZ4Constants.SKIP_STRENGTH;
                if (next > mfLimit) {
                    sOff = anchor;
                    break;
                }
                int h = LZ4Utils.hash(SafeUtils.readInt(src, searchOff));
                int ref = SafeUtils.readInt(hashTable, h);
                // The distance is taken before the slot is overwritten with the current position.
                int distance = searchOff - ref;
                SafeUtils.writeInt(hashTable, h, searchOff);
                // 偏移量必须小于 64KB
                if (distance < 65536 && LZ4SafeUtils.readIntEquals(src, ref, searchOff)) {
                    int excess = LZ4SafeUtils.commonBytesBackward(src, ref, searchOff, 0, anchor);
                    sOff = searchOff - excess;
                    int matchRef = ref - excess;
                    int runLen = sOff - anchor;
                    int litOff = dOff + 1;
                    if (litOff + runLen + 8 + (runLen >>> 8) > maxDstLen) {
                        throw new LZ4Exception("maxDestLen is too small");
                    }
                    if (runLen >= 15) {
                        SafeUtils.writeByte(dst, dOff, 240);
                        litOff = LZ4SafeUtils.writeLen(runLen - 15, dst, litOff);
                    } else {
                        SafeUtils.writeByte(dst, dOff, runLen << 4);
                    }
                    LZ4SafeUtils.wildArraycopy(src, anchor, dst, litOff, runLen);
                    int matchOff = litOff + runLen;
                    while (true) {
                        // distance is still valid after the backward extension, since both ends
                        // moved back by excess.
                        SafeUtils.writeShortLE(dst, matchOff, distance);
                        int lenOff = matchOff + 2;
                        sOff += 4;
                        matchRef += 4;
                        int matchLen = LZ4SafeUtils.commonBytes(src, matchRef, sOff, matchLimit);
                        matchOff += 8;
                        if (matchOff + (matchLen >>> 8) > maxDstLen) {
                            throw new LZ4Exception("maxDestLen is too small");
                        }
                        sOff += matchLen;
                        if (matchLen >= 15) {
                            SafeUtils.writeByte(dst, dOff, SafeUtils.readByte(dst, dOff) | 0xf);
                            matchLen -= 15;
                            // Unlike the short-table path, dOff is advanced here straight to the
                            // end of the length bytes.
                            dOff = LZ4SafeUtils.writeLen(matchLen, dst, lenOff);
                        } else {
                            SafeUtils.writeByte(dst, dOff, matchLen | SafeUtils.readByte(dst, dOff));
                            dOff = lenOff;
                        }
                        if (sOff > mfLimit) {
                            // The match reached mfLimit, so the rest of the input is emitted as
                            // literals and the result is returned.
                            return LZ4SafeUtils.lastLiterals(src, sOff, srcLen - sOff, dst, dOff, maxDstLen);
                        }
                        int back = sOff - 2;
                        SafeUtils.writeInt(hashTable, LZ4Utils.hash(SafeUtils.readInt(src, back)), back);
                        int nextHash = LZ4Utils.hash(SafeUtils.readInt(src, sOff));
                        matchRef = SafeUtils.readInt(hashTable, nextHash);
                        SafeUtils.writeInt(hashTable, nextHash, sOff);
                        distance = sOff - matchRef;
                        // A follow-on match must pass the same 64KB and 4-byte checks as one found
                        // by the scan.
                        if (distance >= 65536 || !LZ4SafeUtils.readIntEquals(src, matchRef, sOff)) {
                            break;
                        }
                        matchOff = dOff + 1;
                        SafeUtils.writeByte(dst, dOff, 0);
                    }
                    anchor = sOff;
                    searchOff = sOff + 1;
                    continue search;
                }
                searchOff = next;
                searchMatchNb = nextSearchMatchNb;
            }
            // Reached only when the scan passed mfLimit; sOff was set to the anchor just before
            // the break.
            return LZ4SafeUtils.lastLiterals(src, sOff, srcLen - sOff, dst, dOff, maxDstLen);
        }
    }
}
