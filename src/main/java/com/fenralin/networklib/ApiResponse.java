/*
 * Base for call answers: parse takes the raw response text and reports success as a boolean.
 */
package com.fenralin.networklib;

/** The answer of a backend call: parse() reads the "data" value of the answer envelope. */
public abstract class ApiResponse {
    public abstract boolean parse(String response);
}
