/* Stand-in for the CRP band SDK's CRPMovementHeartRateInfo: one workout recorded by the band. */
package com.crrepa.ble.conn.bean;

public class CRPMovementHeartRateInfo {
    private final int calories;

    public CRPMovementHeartRateInfo(int calories) {
        this.calories = calories;
    }

    public int getCalories() {
        return calories;
    }
}
