package common;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class FontMetadataReader {
    /**
     * Reads from a duplicate, so the caller's buffer keeps its position and byte order; the result
     * still shares its content.
     */
    public static x0.b_2 parseMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        // Skips the 4-byte version field before the table count.
        duplicate.position(duplicate.position() + 4);
        int tableCount = duplicate.getShort() & 65535;
        // More than 100 tables is treated as malformed input rather than scanned.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips the 6 bytes after the count to reach the first 16-byte table record.
        duplicate.position(duplicate.position() + 6);
        long metaOffset = -1;
        int tableIndex = 0;
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = -1;
                break;
            }
            int tag = duplicate.getInt();
            // Each record is tag, a skipped int, offset, and a skipped int.
            duplicate.position(duplicate.position() + 4);
            // Masked so offsets at or above 2^31 read as unsigned instead of negative.
            metaOffset = ((long) duplicate.getInt()) & 4294967295L;
            duplicate.position(duplicate.position() + 4);
            // 'meta' table tag
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (metaOffset != -1) {
            // Net effect is position = metaOffset, which must fit in an int.
            duplicate.position((int) (((long) duplicate.position()) + (metaOffset - ((long) duplicate.position()))));
            // Skips 12 header bytes to reach the unsigned entry count.
            duplicate.position(duplicate.position() + 12);
            long entryCount = ((long) duplicate.getInt()) & 4294967295L;
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                int entryTag = duplicate.getInt();
                long entryOffset = ((long) duplicate.getInt()) & 4294967295L;
                // Entry length is read only to advance to the next 12-byte entry.
                duplicate.getInt();
                // 'Emji' or 'emji' data entry
                if (1164798569 == entryTag || 1701669481 == entryTag) {
                    // Entry offsets are relative to the start of the meta table; for example, meta
                    // at 400 and entry offset 40 gives position 440.
                    duplicate.position((int) (entryOffset + metaOffset));
                    x0.b_2 metadata = new x0.b_2(3);
                    // Data from here on is little-endian; this order stays on the buffer stored in
                    // the result.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    // Absolute read, so the position stays put; with position 440 and a stored 12,
                    // the root is at 452.
                    int rootOffset = duplicate.getInt(duplicate.position());
                    int position = duplicate.position() + rootOffset;
                    metadata.Q = duplicate;
                    metadata.N = position;
                    // The int at the root is a backward distance; for example, a root at 452
                    // holding 8 gives O = 444.
                    metadata.O = position - duplicate.getInt(position);
                    metadata.P = ((ByteBuffer) metadata.Q).getShort(metadata.O);
                    return metadata;
                }
            }
            // The meta table exists but has no matching entry.
            throw new IOException("Cannot read metadata.");
        }
        // No meta table among the listed tables.
        throw new IOException("Cannot read metadata.");
    }
}
