package common;

import X1.y_2;

import java.io.IOException;

/**
 * Accepts exactly one value per instance; a and b share the valueEncoded flag, so calling either
 * one after the other throws.
 */
public final class ValueEncoderContext implements Z2.g {
    public final Z2.e_2 encoder;
    /**
     * Not set by the constructor; whatever is assigned before an encode call is what gets passed
     * on.
     */
    public Z2.c_2 fieldDescriptor;
    /**
     * Picks the concrete type encoder is cast to: 0 means y_2, 1 means Y1.s0_2, any other value
     * means Z1.f_2. A mismatch fails with ClassCastException on the first encode.
     */
    public final int encoderType;
    public boolean inline;
    public boolean valueEncoded;

    public ValueEncoderContext(Z2.e_2 encoderContext, int encoderType) {
        this.encoderType = encoderType;
        this.valueEncoded = false;
        this.inline = false;
        this.encoder = encoderContext;
    }

    @Override // Z2.g
    public final Z2.g a(String str) throws IOException {
        switch (this.encoderType) {
            case 0:
                if (this.valueEncoded) {
                    throw new Z2.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                // Set before delegating, so a delegate that throws still leaves this context used
                // up.
                this.valueEncoded = true;
                ((y_2) this.encoder).a(this.fieldDescriptor, str, this.inline);
                return this;
            case 1:
                if (this.valueEncoded) {
                    throw new Z2.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueEncoded = true;
                ((Y1.s0_2) this.encoder).a(this.fieldDescriptor, str, this.inline);
                return this;
            default:
                if (this.valueEncoded) {
                    throw new Z2.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueEncoded = true;
                ((Z1.f_2) this.encoder).a(this.fieldDescriptor, str, this.inline);
                return this;
        }
    }

    @Override // Z2.g
    public final Z2.g b(boolean z) throws IOException {
        switch (this.encoderType) {
            case 0:
                if (this.valueEncoded) {
                    throw new Z2.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueEncoded = true;
                ((y_2) this.encoder).b(this.fieldDescriptor, z ? 1 : 0, this.inline);
                return this;
            case 1:
                if (this.valueEncoded) {
                    throw new Z2.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueEncoded = true;
                ((Y1.s0_2) this.encoder).b(this.fieldDescriptor, z ? 1 : 0, this.inline);
                return this;
            default:
                if (this.valueEncoded) {
                    throw new Z2.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueEncoded = true;
                ((Z1.f_2) this.encoder).b(this.fieldDescriptor, z ? 1 : 0, this.inline);
                return this;
        }
    }
}
