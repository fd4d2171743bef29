/* Stand-in for the CRP band SDK's CRPHeartRateInfo: a series of heart rates (beats per minute). */
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPHeartRateInfo {
    private final List<Integer> measureData;

    public CRPHeartRateInfo(List<Integer> measureData) {
        this.measureData = measureData;
    }

    public List<Integer> getMeasureData() {
        return measureData;
    }
}
