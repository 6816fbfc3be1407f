package model;

/** The group an entry of a model list belongs to. */
public class EntryGroup {
}
