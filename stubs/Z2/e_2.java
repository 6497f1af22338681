// Stands in for Firebase encoders' ObjectEncoderContext: where encoded fields are written.
package Z2;

public interface e_2 {
}
