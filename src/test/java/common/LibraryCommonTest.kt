/*
 * Unit tests for helpers in package common. They cover byte-array concatenation and XOR, reading
 * metadata from a font file mapped into memory, ValueEncoderContext accepting a single value, and
 * Singletons returning the same instance each time. The font test writes a small table layout to a
 * temporary file and maps it read-only, so the parser reads from a real MappedByteBuffer.
 */
package common

import X1.s_2
import X1.w
import X1.y_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryCommonTest {

    /**
     * toByte keeps the low 8 bits, so 0xFF becomes -1.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun concatenateJoinsInOrder() {
        // Empty arrays add nothing, and no arguments at all gives an empty array.
        assertArrayEquals(bytes(1, 2, 3, 4), CryptoByteUtils.concatenate(bytes(1), bytes(), bytes(2, 3), bytes(4)))
        assertArrayEquals(bytes(), CryptoByteUtils.concatenate())
    }

    @Test
    fun xorCombinesBytesAndRefusesOutOfBounds() {
        // 0xFF xor 0xF0 is 0x0F and 0x55 xor 0x55 is 0. Arrays of different lengths throw.
        assertArrayEquals(bytes(0x0F, 0x00), CryptoByteUtils.xorBytes(bytes(0xFF, 0x55), bytes(0xF0, 0x55)))
        // The first array is read from index 1 and the second from 0, for 2 bytes: 1 xor 2 is 3,
        // and 2 xor 3 is 1. Starting at index 2 of a 3-byte array overruns it, which throws.
        assertArrayEquals(bytes(0x03, 0x01), CryptoByteUtils.xorBytesWithOffsets(1, 0, 2, bytes(9, 1, 2), bytes(2, 3)))
        assertThrows(IllegalArgumentException::class.java) { CryptoByteUtils.xorBytes(bytes(1), bytes(1, 2)) }
        assertThrows(IllegalArgumentException::class.java) {
            CryptoByteUtils.xorBytesWithOffsets(2, 0, 2, bytes(9, 1, 2), bytes(2, 3))
        }

        val output = ByteBuffer.allocate(3)
        // 1 xor 3 is 2 and 2 xor 3 is 1. These fill positions 0 and 1, move the position to 2, and
        // leave the third byte 0.
        CryptoByteUtils.xorBuffers(output, ByteBuffer.wrap(bytes(1, 2)), ByteBuffer.wrap(bytes(3, 3)), 2)
        assertEquals(2, output.position())
        assertArrayEquals(bytes(2, 1, 0), output.array())
        // Only one byte is left in output, so the call throws, and the array below shows nothing
        // was written.
        assertThrows(IllegalArgumentException::class.java) {
            CryptoByteUtils.xorBuffers(output, ByteBuffer.wrap(bytes(1, 2)), ByteBuffer.wrap(bytes(3, 3)), 2)
        }
        assertArrayEquals(bytes(2, 1, 0), output.array())
    }

    /** A font holding one table record ('meta' at 28) whose one entry ('Emji') points at 56. */
    private fun font(tables: Int): MappedByteBuffer {
        val data = ByteBuffer.allocate(68)
        // tables becomes the table-count field; the malformed test passes 101 and 0.
        data.putInt(0x00010000).putShort(tables.toShort()).position(12)
        data.putInt(0x6d657461).putInt(0).putInt(28).putInt(0)
        data.position(40)
        data.putInt(1).putInt(0x456d6a69).putInt(28).putInt(12)
        // Only these three absolute writes are little-endian, and absolute puts leave the position
        // where it was.
        data.order(ByteOrder.LITTLE_ENDIAN).putInt(56, 8).putShort(60, 6).putInt(64, 4)
        val file = File.createTempFile("font", ".ttf").apply { deleteOnExit(); writeBytes(data.array()) }
        // A mapping stays valid after use closes its channel, so the buffer can be read after
        // return.
        return RandomAccessFile(file, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, 68) }
    }

    @Test
    fun metadataParserFindsTheEmojiTable() {
        val buffer = font(1)
        val metadata = FontMetadataReader.parseMetadata(buffer)
        assertEquals(64, metadata.N)
        assertEquals(60, metadata.O)
        assertEquals(6, metadata.P)
        assertEquals(ByteOrder.LITTLE_ENDIAN, (metadata.Q as ByteBuffer).order())
        // Parsing leaves the caller's buffer at position 0.
        assertEquals(0, buffer.position())
    }

    @Test
    fun metadataParserRefusesMalformedInput() {
        // Table counts of 101 and 0 are both refused with IOException.
        assertThrows(IOException::class.java) { FontMetadataReader.parseMetadata(font(101)) }
        assertThrows(IOException::class.java) { FontMetadataReader.parseMetadata(font(0)) }
    }

    @Test
    fun valueEncoderContextTakesOneValue() {
        // Each of the three encoder types must produce the same bytes.
        for (type in 0..2) {
            val out = ByteArrayOutputStream()
            val encoder = when (type) {
                0 -> y_2(out)
                1 -> Y1.s0_2(out)
                else -> Z1.f_2(out)
            }
            val context = ValueEncoderContext(encoder, type)
            context.fieldDescriptor = A.e_2.x(A.e_2.s(w::class.java, s_2(1)))
            context.a("pay")
            assertThrows(Z2.b_2::class.java) { context.b(true) }
            assertThrows(Z2.b_2::class.java) { context.a("again") }
            // 0x0A is field number 1 shifted left by 3 with wire type 2 (length-delimited), then a
            // length of 3 and the bytes of "pay". Both later writes throw without adding anything.
            assertArrayEquals(bytes(0x0A, 3, 'p'.code, 'a'.code, 'y'.code), out.toByteArray())
        }
    }

    @Test
    fun singletonsReturnOneInstance() {
        // Each getter, called twice, returns the very same instance.
        assertSame(Singletons.getBackgroundExecutor(), Singletons.getBackgroundExecutor())
        assertSame(Singletons.getGlobalRegistry(), Singletons.getGlobalRegistry())
        assertSame(Singletons.getDefaultFactory(), Singletons.getDefaultFactory())
        assertSame(Singletons.getMainThreadExecutor(), Singletons.getMainThreadExecutor())
    }
}
