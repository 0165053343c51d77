package com.talleto.android.bean.response;

import com.talleto.android.bean.Base;
import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * One page of the user's schedules: detail.scheduleSet.aaData.
 */
public class ResopseScheduleNotice extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public static class DetailJson {

        private ScheduleSetJson scheduleSet;

        public ScheduleSetJson getScheduleSet() {
            return scheduleSet;
        }

        public static class ScheduleSetJson {

            private List<AaDataJson> aaData;

            public List<AaDataJson> getAaData() {
                return aaData;
            }

            /**
             * One schedule entry; Serializable because the edit screen receives it in its
             * Intent.
             */
            public static class AaDataJson extends Base {
                private int tssId;
                private String scheduleName;
                private String startTimestr;
                private String endTimestr;

                public int getTssId() {
                    return tssId;
                }

                public String getScheduleName() {
                    return scheduleName;
                }

                public String getStartTimestr() {
                    return startTimestr;
                }

                public String getEndTimestr() {
                    return endTimestr;
                }
            }
        }
    }
}
