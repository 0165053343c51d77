/**
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), not served
 * here: only the crop option enum this app passes to CropImage.activity().
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
