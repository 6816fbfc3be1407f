package state;

/** The state kept for one entry of a model list. */
public class StateHolder {
}
