/*
 * Empty abstract root type that only marks its subclasses as Serializable.
 */
package com.talleto.android.bean;

import java.io.Serializable;

public abstract class Base  implements Serializable {

}
