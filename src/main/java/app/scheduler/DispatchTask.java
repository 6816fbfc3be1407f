/*
 * Runnable base for scheduled work. It carries a mutable submission time and the TaskContext whose
 * mode WorkQueue checks to count blocking tasks.
 */
package app.scheduler;

public abstract class DispatchTask implements Runnable {

    public long submissionTime;
    public TaskContext taskContext;

    public DispatchTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
