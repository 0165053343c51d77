/*
 * Event carrying an upload URL enum value to its receivers.
 */
package com.talleto.android.interf.message;

import com.talleto.android.ui.UploadUrlEnum;

public class UploadUrlEvent {

    private UploadUrlEnum uploadUrlEnum;

    /**
     * Private no-argument constructor, so every instance must be built with an enum value.
     */
    private UploadUrlEvent() {
    }

    public UploadUrlEvent(UploadUrlEnum uploadUrlEnum) {
        this.uploadUrlEnum = uploadUrlEnum;
    }

    public UploadUrlEnum getUploadUrlEnum() {
        return uploadUrlEnum;
    }

    public void setUploadUrlEnum(UploadUrlEnum uploadUrlEnum) {
        this.uploadUrlEnum = uploadUrlEnum;
    }
}
