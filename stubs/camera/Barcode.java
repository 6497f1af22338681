// Stand-in for a barcode as the phone's decoder (ML Kit barcode scanning) reports it: its raw value, or null for data it cannot read as text.
package camera;

public final class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return this.rawValue;
    }
}
