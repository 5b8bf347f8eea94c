/*
 * Generic marker interface with no members; no shown code uses T.
 */
package app.net;

public interface Payload<T> {
}
