// Stand-in for Fetch2's Func: a one-method callback.
package c.e.b;

public interface Func<R> {
  void call(R result);
}
