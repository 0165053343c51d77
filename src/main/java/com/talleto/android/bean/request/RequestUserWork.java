/*
 * Pairs a tuId with a list of WorkImgVideoJson items, which the sample comment shows as an empty
 * array. Both fields stay null until their setters run, and the list is held by reference.
 */
package com.talleto.android.bean.request;

import com.talleto.android.bean.WorkImgVideoJson;

import java.util.List;

public class RequestUserWork {
    /**
     * tuId :
     * workImgVideo : []
     */

    private String tuId;

    private List<WorkImgVideoJson> workImgVideo;

    public List<WorkImgVideoJson> getWorkImgVideo() {
        return workImgVideo;
    }

    public void setWorkImgVideo(List<WorkImgVideoJson> workImgVideo) {
        this.workImgVideo = workImgVideo;
    }

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

}
