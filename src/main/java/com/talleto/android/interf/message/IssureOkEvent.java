/*
 * Empty marker event; its type alone is the message, with no payload.
 */
package com.talleto.android.interf.message;

public class IssureOkEvent {
}
