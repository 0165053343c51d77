package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * One page of the artists who applied to a notice (detail.tableresult.aaData), from which the
 * publisher picks. Rows carry the same basic info and tags as ResposeArtistList rows.
 */
public class ResopseWithrawBean extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private TableresultJson tableresult;

        public TableresultJson getTableresult() {
            return tableresult;
        }

        public static class TableresultJson {

            private List<AaDataJson> aaData;

            public List<AaDataJson> getAaData() {
                return aaData;
            }

            public static class AaDataJson {

                private ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson basicInfo;
                private List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson.UserTagsJson> userTags;
                /**
                 * Set on this screen only, not sent by the server: the index in userTags of the
                 * type the artist is picked for, or null while none is picked.
                 */
                private transient Integer selectTypeId;

                public ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson getBasicInfo() {
                    return basicInfo;
                }

                public List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson.UserTagsJson> getUserTags() {
                    return userTags;
                }

                public Integer getSelectTypeId() {
                    return selectTypeId;
                }

                public void setSelectTypeId(Integer selectTypeId) {
                    this.selectTypeId = selectTypeId;
                }
            }
        }
    }
}
