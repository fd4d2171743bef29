/*
 * Holds one district as an id and a name, and gives the picker that name as the text to show.
 */
package com.evrirel.outlife.database.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * District, the third level of the area picker.
 */
public class AreaBean implements IPickerViewData {

    private Long areaId;
    private String areaName;

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String getPickerViewText() {
        // Returns the name as is, null included.
        return areaName;
    }
}
