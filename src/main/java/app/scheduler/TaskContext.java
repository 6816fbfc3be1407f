/*
 * Immutable holder of an int mode; WorkQueue counts a task as blocking when its mode is 1.
 */
package app.scheduler;

public final class TaskContext {

    public final int mode;
    public TaskContext(int mode) {
        this.mode = mode;
    }
}
