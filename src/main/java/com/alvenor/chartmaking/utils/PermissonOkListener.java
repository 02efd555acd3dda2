/*
 * A single-method callback that hands a boolean result, ok, to its implementer.
 */
package com.alvenor.chartmaking.utils;

public interface PermissonOkListener {
    void onPermissonResult(boolean ok);
}
