package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * The province, city and area tree. The whole response is stored as a CityDataBean keyed by the
 * user's tuId, so its detail has the shape of CityDataBean.detail (ProvicialBean, CityBean,
 * AreaBean).
 */
public class ResposeCity extends BaseBean {

    private int tuId;
    private List<ProvincialJson> detail;

    public void setTuId(int tuId) {
        this.tuId = tuId;
    }

    public static class ProvincialJson {
        private String provincialCode;
        private String provincialName;
        private List<CityJson> city;
    }

    public static class CityJson {
        private String cityCode;
        private String cityName;
        private List<AreaJson> area;
    }

    public static class AreaJson {
        private String areacode;
        private String areaname;
    }
}
