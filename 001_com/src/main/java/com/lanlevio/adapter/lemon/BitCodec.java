/*
 * Converts between raw bytes and text made of '0' and '1' digits, eight digits per byte. Expansion
 * writes the first input byte into the last eight digits and moves backward, filling each group
 * from its right end with bit 0 first, so each group reads most significant bit first. Packing
 * walks the digits from the end in the same way, which makes the two directions exact inverses.
 * The instance decode, encode and stringToBytes methods pick one of these static helpers by
 * argument type.
 */
package com.lanlevio.adapter.lemon;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.EncoderException;

public class BitCodec implements ByteDecoder,ByteEncoder{
	public static final int BIT_1 = 1;
	public static final int BIT_2 = 2;
	public static final int BIT_4 = 4;
	public static final int BIT_8 = 8;
	public static final int BIT_16 = 16;
	public static final int BIT_32 = 32;
	public static final int BIT_64 = 64;
	public static final int BIT_128 = 128;
	public static final char[] EMPTY_CHARS = new char[0];
	public static final byte[] EMPTY_BYTES = new byte[0];
	
    /**
     * BIT_MASKS[j] is the value of bit j; the loops use j both as the bit number and as the offset
     * from the right end of an eight-digit group.
     */
    public static final int[] BIT_MASKS = new int[] {BIT_1, BIT_2, BIT_4, BIT_8, BIT_16, BIT_32, BIT_64, BIT_128};

    /**
     * Example: the 16 digits "1000000000000001" pack to {0x01, (byte) 0x80}. The last eight digits
     * become byte 0 and the first eight become byte 1. Any digit other than '1' counts as 0.
     */
    public static byte[] packBitBytes(byte[] bytes) {
		if (isEmpty(bytes)) {
			return EMPTY_BYTES;
		}

		// The length is floored to whole bytes, so with 10 digits only the last 8 are read and the
		// first 2 are ignored.
		byte[] encoded = new byte[bytes.length >> 3];
		int charIndex = bytes.length - 1;
		for (int i = 0; i < encoded.length; i++) {
			for (int j = 0; j < BIT_MASKS.length; j++) {
				if (bytes[charIndex - j] == '1') {
					encoded[i] |= BIT_MASKS[j];
				}
			}
			charIndex -= 8;
		}
		return encoded;
	}

	public static byte[] packBitChars(char[] chars) {
		if (chars == null || chars.length == 0) {
			return EMPTY_BYTES;
		}

		byte[] bytes = new byte[chars.length >> 3];
		int charIndex = chars.length - 1;
		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < BIT_MASKS.length; j++) {
				if (chars[charIndex - j] == '1') {
					bytes[i] |= BIT_MASKS[j];
				}
			}
			charIndex -= 8;
		}
		return bytes;
	}

	/**
	 * Example: {0x01, (byte) 0x80} expands to the digit bytes of "1000000000000001". Byte 0 fills
	 * positions 15 down to 8, putting its bit 0 at position 15, and byte 1 fills positions 7 down
	 * to 0.
	 */
	public static byte[] bytesToBitBytes(byte[] bytes) {
		if (isEmpty(bytes)) {
			return EMPTY_BYTES;
		}
		byte[] encoded = new byte[bytes.length << 3];
		int charIndex = encoded.length - 1;
		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < BIT_MASKS.length; j++) {
				if ((bytes[i] & BIT_MASKS[j]) == 0) {
					encoded[charIndex - j] = '0';
				} else {
					encoded[charIndex - j] = '1';
				}
			}
			charIndex -= 8;
		}
		return encoded;
	}

	public static char[] bytesToBitChars(byte[] bytes) {
		if (isEmpty(bytes)) {
			return EMPTY_CHARS;
		}
		char[] encoded = new char[bytes.length << 3];
		int charIndex = encoded.length - 1;
		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < BIT_MASKS.length; j++) {
				if ((bytes[i] & BIT_MASKS[j]) == 0) {
					encoded[charIndex - j] = '0';
				} else {
					encoded[charIndex - j] = '1';
				}
			}
			charIndex -= 8;
		}
		return encoded;
	}

	@Override
	public Object decode(Object object) throws DecoderException {
		if (object == null) {
			return EMPTY_BYTES;
		} else if (object instanceof byte[]) {
			return packBitBytes((byte[]) object);
		} else if (object instanceof char[]) {
			return packBitChars((char[]) object);
		} else if (object instanceof String) {
			return packBitChars(((String) object).toCharArray());
		}
		throw new DecoderException("argument not a byte array");
	}

	@Override
	public byte[] decode(byte[] bytes) {
		return packBitBytes(bytes);
	}

	@Override
	public byte[] encode(byte[] bytes) {
		return bytesToBitBytes(bytes);
	}

	/**
	 * Packs the string's digits the same way as decode; a null string gives an empty array.
	 */
	public byte[] stringToBytes(String str){
		if(str == null){
            return EMPTY_BYTES;
		}else{
			return packBitChars(str.toCharArray());
		}
	}
	
	/**
	 * Unlike encode(byte[]), this overload returns a char[] of digits. A null or non-byte[]
	 * argument throws EncoderException.
	 */
	@Override
	public Object encode(Object object) throws EncoderException {
		if (object instanceof byte[]) {
			return bytesToBitChars((byte[]) object);
		}
		throw new EncoderException("argument not a byte array");
	}

	public static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	public static String bytesToBitString(byte[] bytes) {
		return new String(bytesToBitChars(bytes));
	}
	
}
