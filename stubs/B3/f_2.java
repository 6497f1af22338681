// Stands in for kotlinx-coroutines' CancellableContinuation as A3.u_2 variant 1 sees it: a coroutine waiting to be resumed.
package B3;

public interface f_2 {
}
