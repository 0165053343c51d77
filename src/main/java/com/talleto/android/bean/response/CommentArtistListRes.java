package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * The artists chosen for a notice, each with whether the publisher has reviewed them yet.
 */
public class CommentArtistListRes extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private List<TableresultJson> tableresult;

        public List<TableresultJson> getTableresult() {
            return tableresult;
        }

        public static class TableresultJson {
            /**
             * 0 while the artist has no review for this notice.
             */
            private int isEvaluation;
            private ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson basicInfo;

            public int getIsEvaluation() {
                return isEvaluation;
            }

            public ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson getBasicInfo() {
                return basicInfo;
            }
        }
    }
}
