package model;

/** One entry of a model list, kept by a holder together with its group and state. */
public class Entry {
}
