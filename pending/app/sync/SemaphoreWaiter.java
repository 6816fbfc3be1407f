package app.sync;

import app.sync.c_2;
import app.sync.e_2;

import app.livewallpaper.effect.m_2;

import app.functions.l_2;

import u8.d;
import u8.j1;

import app.controller.a1_2;

import z8.u_2;

/**
 * Waiter for semaphore that forwards resumption, context and segment calls to delegate.
 */
public final class SemaphoreWaiter implements d, j1 {
  public final e_2 semaphore;
  public final u8.e_2 delegate;
  public final Object state;

  public SemaphoreWaiter(e_2 semaphore, u8.e_2 delegate) {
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

  public final void c(final l_2 handler) {
    throw null;
  }

  public final void i(Object segment) {
    this.delegate.i(segment);
  }

  public final void a(final u_2 segment, final int index) {
    this.delegate.a(segment, index);
  }

  @Override
  public final a1_2 b(l_2 onCancellation, Object value) {
    // delegate's call receives a c_2 built from this semaphore and waiter. Only a non-null token
    // stores state on the semaphore; the constructor always sets state to null.
    final a1_2 token = this.delegate.b(new c_2(this.semaphore, this), (m_2) value);
    if (token != null) {
      e_2.h.set(this.semaphore, this.state);
    }

    return token;
  }

}
