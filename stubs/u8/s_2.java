// Replacement of kotlinx.coroutines' CoroutineDispatcher (R8 name u8.s_2) for the app's copies of Dispatchers.Default
// and Dispatchers.IO in app.scheduler: runs blocks on some thread for a coroutine context; limitedParallelism gives a
// view of the dispatcher that runs at most the given number of blocks at once, queueing the rest in order.
package u8;

import coroutines.CoroutineContext;

import java.util.ArrayDeque;

public abstract class s_2 {
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Dispatch for a yielding coroutine; by default the same as dispatch. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    public s_2 limitedParallelism(int parallelism) {
        z8.a_2.b(parallelism);
        return new Limited(this, parallelism);
    }

    /** The limited view: up to parallelism workers on the parent, each draining the shared queue. */
    static final class Limited extends s_2 {
        final s_2 parent;
        final int parallelism;
        final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        int running;

        Limited(s_2 parent, int parallelism) {
            this.parent = parent;
            this.parallelism = parallelism;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            synchronized (queue) {
                queue.add(block);
                if (running >= parallelism) {
                    return;
                }
                running++;
            }
            parent.dispatch(context, this::drain);
        }

        @Override
        public s_2 limitedParallelism(int parallelism) {
            z8.a_2.b(parallelism);
            return parallelism >= this.parallelism ? this : super.limitedParallelism(parallelism);
        }

        private void drain() {
            // One parent thread keeps running queued blocks until the queue is empty;
            // kotlinx.coroutines' limited dispatcher instead hands the thread back to the parent
            // after every 16 blocks.
            while (true) {
                Runnable next;
                synchronized (queue) {
                    next = queue.poll();
                    if (next == null) {
                        running--;
                        return;
                    }
                }
                next.run();
            }
        }
    }
}
