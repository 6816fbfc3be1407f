/*
 * Wraps a delegate continuation for one waiter of a LoadDataHandler semaphore and passes
 * resumption, context lookup and segment registration straight through to it. Its b method resumes
 * the delegate with a WaiterCancelHandler bound to this waiter and semaphore. When that resume
 * returns a token, b stores state into the semaphore through LoadDataHandler.valueUpdater.
 */
package app.sync;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import u8.d;
import u8.j1;

import app.controller.a1_2;

import z8.u_2;

public final class SemaphoreWaiter implements d, j1 {
  public final LoadDataHandler semaphore;
  public final u8.e_2 delegate;
  public final Object state;

  public SemaphoreWaiter(LoadDataHandler semaphore, u8.e_2 delegate) {
    this.semaphore = semaphore;
    this.delegate = delegate;
    this.state = null;
  }

  public final void resumeWith(Object result) {
    this.delegate.resumeWith(result);
  }

  public final coroutines.CoroutineContext getContext() {
    return this.delegate.e;
  }

  public final void c(final Function1 handler) {
    throw null;
  }

  public final void i(Object segment) {
    this.delegate.i(segment);
  }

  public final void a(final u_2 segment, final int index) {
    this.delegate.a(segment, index);
  }

  @Override
  public final a1_2 b(Function1 onCancellation, Object value) {
    final a1_2 token = this.delegate.b(new WaiterCancelHandler(this.semaphore, this), (Unit) value);
    if (token != null) {
      // state is set to null in the constructor and never reassigned, so a successful resume
      // writes null here.
      LoadDataHandler.valueUpdater.set(this.semaphore, this.state);
    }

    return token;
  }

}
