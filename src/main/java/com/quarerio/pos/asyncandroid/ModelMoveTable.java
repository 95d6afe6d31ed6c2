/*
 * Data holder pairing a source table number with a destination table number.
 */
package com.quarerio.pos.asyncandroid;

public class ModelMoveTable {
	public int fromTable;
	public int toTable;
}
