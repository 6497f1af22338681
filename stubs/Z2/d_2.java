// Stands in for Firebase encoders' ObjectEncoder: encodes one value into an encoder context.
package Z2;

public interface d_2 {
    void a(Object value, Object context);
}
