/*
 * DONE is the sole constant, and no failure outcome is declared.
 */
package com.fenralin.fast.core;

/** Outcome of a VIP purchase, carried by events.PayResultEvent. */
public enum PayResult {
    DONE
}
