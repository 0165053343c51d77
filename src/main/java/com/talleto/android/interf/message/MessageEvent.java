/*
 * Empty marker event with no fields, posted only for its type.
 */
package com.talleto.android.interf.message;

public class MessageEvent {
}
