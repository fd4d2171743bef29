/* Stand-in for the CRP band SDK's CRPSleepInfo: minutes of restful and light sleep and of waking in the night. */
package com.crrepa.ble.conn.bean;

import java.util.Arrays;
import java.util.List;

public class CRPSleepInfo {
    private final int restfulTime;
    private final int lightTime;
    private final int soberTime;

    public CRPSleepInfo(int restfulTime, int lightTime, int soberTime) {
        this.restfulTime = restfulTime;
        this.lightTime = lightTime;
        this.soberTime = soberTime;
    }

    public int getRestfulTime() {
        return restfulTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    /** Time asleep: restful plus light. */
    public int getTotalTime() {
        return restfulTime + lightTime;
    }

    /** The night's parts in minutes: restful, light, awake. */
    public List<Integer> getDetails() {
        return Arrays.asList(restfulTime, lightTime, soberTime);
    }
}
