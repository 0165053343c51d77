/*
 * Adds no fields or methods; it carries only what BaseBean declares.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

public class ResopseCancelNotice extends BaseBean {
}
