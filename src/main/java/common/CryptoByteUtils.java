package common;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public abstract class CryptoByteUtils {
    public static byte[] concatenate(byte[]... arrays) throws GeneralSecurityException {
        int totalLength = 0;
        for (byte[] array : arrays) {
            // Checked before adding, so the sum cannot wrap past Integer.MAX_VALUE into a negative
            // size.
            if (totalLength > Integer.MAX_VALUE - array.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLength += array.length;
        }
        // No arrays, or only empty ones, give an empty result; a null element fails with
        // NullPointerException on its length.
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (byte[] part : arrays) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }

    public static final void xorBuffers(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length) {
        // All bounds are checked before any write, so a rejected call leaves output untouched.
        if (length < 0 || first.remaining() < length || second.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        // Relative get and put advance all three buffers by length; length 0 changes nothing.
        for (int index = 0; index < length; index++) {
            output.put((byte) (first.get() ^ second.get()));
        }
    }

    public static final byte[] xorBytesWithOffsets(int firstOffset, int secondOffset, int length, byte[] first, byte[] second) {
        // Written as length - length < offset so no sum can overflow; for example, a 16-byte array
        // with length 8 allows offsets up to 8.
        if (length < 0 || first.length - length < firstOffset || second.length - length < secondOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int index = 0; index < length; index++) {
            result[index] = (byte) (first[index + firstOffset] ^ second[index + secondOffset]);
        }
        return result;
    }

    public static final byte[] xorBytes(byte[] first, byte[] second) {
        // Lengths must match; two empty arrays give an empty result.
        if (first.length == second.length) {
            return xorBytesWithOffsets(0, 0, first.length, first, second);
        }
        throw new IllegalArgumentException("The lengths of x and y should match.");
    }
}
