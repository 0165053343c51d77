/*
 * Plain JUnit checks, with no Robolectric runner, of three helpers: the mobile-number rule, the
 * key renaming between honour and photo JSON rows, and upload file naming.
 */
package com.talleto.android.util;

import com.talleto.android.network.Network;
import com.talleto.android.ui.UploadUrlEnum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the login, album and upload jobs rest on. */
public class RulesTest {
    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isMobile("13800138000"));
        // Ten digits, a leading 2 and a trailing letter each fail, and null gives false.
        assertFalse(StringUtils.isMobile("1380013800"));
        assertFalse(StringUtils.isMobile("23800138000"));
        assertFalse(StringUtils.isMobile("1380013800a"));
        assertFalse(StringUtils.isMobile(null));
    }

    @Test
    public void honourRowsReadAsPhotoRowsAndBack() {
        String honour = "[{\"thId\":3,\"honorUrl\":\"a.jpg\",\"honorUrlThumbnail\":\"b.jpg\",\"createTimestr\":\"t\"}]";
        String photo = "[{\"tpId\":3,\"photoUrl\":\"a.jpg\",\"photoUrlThumbnail\":\"b.jpg\",\"createTimestr\":\"t\"}]";
        // Only the id, url and thumbnail keys are renamed; createTimestr and every value stay as
        // they are. Both directions give back the exact string, with key order and spacing kept.
        assertEquals(photo, StringUtils.convertJsonKeyHonorToPhoto(honour));
        assertEquals(honour, StringUtils.convertJsonKeyPhotoToHonor(photo));
    }

    @Test
    public void uploadNamesGoToTheFolderOfTheirKind() {
        // Names take the form folder/ + id + kind name + digits + .JPG, for example
        // IDCard/7GRRZZ123.JPG. Both GRRZ kinds share the IDCard folder.
        assertTrue(Network.makeUpLoadFileName(7, UploadUrlEnum.GRRZZ).matches("IDCard/7GRRZZ\\d+\\.JPG"));
        assertTrue(Network.makeUpLoadFileName(7, UploadUrlEnum.GRRZF).startsWith("IDCard/7GRRZF"));
        assertTrue(Network.makeUpLoadFileName(7, UploadUrlEnum.QYRZ).startsWith("Licese/7QYRZ"));
        assertTrue(Network.makeUpLoadFileName(7, UploadUrlEnum.GRXC).startsWith("Photo/7GRXC"));
        assertTrue(Network.makeUpLoadFileName(7, UploadUrlEnum.RYZZ).startsWith("Honor/7RYZZ"));
    }
}
