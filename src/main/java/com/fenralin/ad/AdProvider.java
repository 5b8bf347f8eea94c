/*
 * Two-value enum naming the source of an ad.
 */
package com.fenralin.ad;

/**
 * The network an ad object came from: ADMOB for a Google Mobile Ads object, UNKNOWN when there is
 * none (or it is of no known type).
 */
public enum AdProvider {
    ADMOB,
    UNKNOWN
}
