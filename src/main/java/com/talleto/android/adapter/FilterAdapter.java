/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.talleto.android.adapter;

public class FilterAdapter {
}
