/*
 * Names five kinds of file for upload, with no other members.
 */
package com.talleto.android.ui;

public enum UploadFileNameEnum {
     IDCard,Licese,Photo,Honor,WorkImg
}
