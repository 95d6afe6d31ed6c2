/*
 * Abstract base for session stores whose clear reports success as a boolean.
 */
package com.quarerio.pos.newpos.session;

abstract class BaseSession {

    public BaseSession() {}

    public abstract boolean clear();
}
