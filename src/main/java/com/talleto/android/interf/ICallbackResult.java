/*
 * Callback that hands an untyped result object back to the caller.
 */
package com.talleto.android.interf;

public interface ICallbackResult {
    void OnBackResult(Object obj);
}
