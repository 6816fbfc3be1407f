/*
 * Wraps a plain Runnable as a DispatchTask and runs it directly. Its string form lists the block's
 * simple class name, the value from v_2.c, the submission time and the context.
 */
package app.scheduler;

import u8.v_2;

/**
 * Task that runs a wrapped Runnable within its task context.
 */
public final class RunnableTask extends DispatchTask {

    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.run();
        } finally {
          // Runs whether or not the block throws; a null taskContext makes this throw
          // NullPointerException, which replaces any exception from the block.
          this.taskContext.getClass();
        }
    }

    @Override
    public String toString() {
        return "Task[" + block.getClass().getSimpleName() + "@" + v_2.c(block) + ", " + submissionTime + ", " + this.taskContext + "]";
    }
}
