/*
 * Two table actions a caller can choose between: MOVE and SPLIT_MERGE.
 */
package com.quarerio.pos.newpos.utils;

public enum ChooseTable {
    MOVE,
    SPLIT_MERGE
}
