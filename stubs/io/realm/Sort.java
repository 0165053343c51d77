package io.realm;

/**
 * Stand-in for Realm's Sort (io.realm), not served here: the order of a sorted query.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
