// Stands in for emoji2's flatbuffer table (MetadataList): the emoji metadata found in a font's 'meta' table.
package x0;

public final class b_2 {
    /** Which of the merged table types this is; FontMetadataReader makes the metadata list (3). */
    public final int kind;

    /** Position of the table in the buffer. */
    public int N;

    /** Start of the table's vtable. */
    public int O;

    /** Size of the vtable in bytes. */
    public int P;

    /** The buffer (a ByteBuffer) the table is read from. */
    public Object Q;

    public b_2(int kind) {
        this.kind = kind;
    }
}
