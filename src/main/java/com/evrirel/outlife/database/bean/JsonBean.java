/*
 * Models the province level of an area tree for a picker library: each province holds CityBean
 * entries, each city holds AreaBean entries, and every level returns its areaName as picker text.
 * Provinces have only getters, so their fields are filled by reflection-based parsing.
 */
package com.evrirel.outlife.database.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Province of the area tree, parsed with Gson; its cities and their districts fill the area picker.
 */
public class JsonBean implements IPickerViewData {

    private Long areaId;
    private String areaName;
    private List<CityBean> cityList;

    public Long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }

    /**
     * The two-argument constructor builds a city by hand with no district list, so getArea returns
     * null for such a city.
     */
    public static class CityBean implements IPickerViewData {

        private Long areaId;
        private String areaName;
        private List<AreaBean> area;

        /**
         * The no-argument constructor lets a parser create the instance before it sets the fields.
         */
        public CityBean() {
        }

        public CityBean(String areaName, Long areaId) {
            this.areaName = areaName;
            this.areaId = areaId;
        }

        public Long getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        @Override
        public String getPickerViewText() {
            return areaName;
        }
    }
}
