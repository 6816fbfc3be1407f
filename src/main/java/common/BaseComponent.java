package common;

/** Base type of the app's component kinds (sequences among them); it carries no state of its own. */
public abstract class BaseComponent {
}
