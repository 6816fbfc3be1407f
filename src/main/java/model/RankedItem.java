/*
 * Declares only the rank accessor that entries are ordered by.
 */
package model;

/**
 * An entry that sorts by its rank, highest first.
 */
public interface RankedItem {
    int rank();
}
