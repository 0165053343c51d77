/*
 * Declares ArtistFragmentData as an empty public class with no fields or methods.
 */
package com.talleto.android.data;

public class ArtistFragmentData {

}
