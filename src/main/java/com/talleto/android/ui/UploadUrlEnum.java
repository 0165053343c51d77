/*
 * Declares a fixed set of eight constants with no fields or behaviour of their own.
 */
package com.talleto.android.ui;

public enum  UploadUrlEnum {
    GRRZZ, GRRZF, QYRZ, GRXC, RYZZ, GZJY, GRTX, GZJYSP
}
