/*
 * Constants only, with no fields, methods or per-constant behaviour.
 */
package com.fenralin.fast.core;

/** Which IP family a connection may use. */
public enum IpVersion {
    USE_ANY,
    USE_IPV4,
    USE_IPV6
}
