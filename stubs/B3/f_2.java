// Stands in for kotlinx-coroutines' CancellableContinuation as common.VariantCallback variant 1 sees it: a coroutine waiting to be resumed.
package B3;

public interface f_2 {
}
