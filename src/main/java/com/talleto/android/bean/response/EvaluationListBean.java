package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * The reviews given to one artist for one notice.
 */
public class EvaluationListBean extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private List<ArtistEvaluationJson> artistEvaluation;

        public List<ArtistEvaluationJson> getArtistEvaluation() {
            return artistEvaluation;
        }

        public static class ArtistEvaluationJson {
            private String evaluation;

            public String getEvaluation() {
                return evaluation;
            }
        }
    }
}
