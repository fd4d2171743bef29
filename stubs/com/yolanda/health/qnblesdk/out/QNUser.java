/* Stand-in for the QN scale SDK's QNUser: made by QNBleApi.buildUser. */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;

import java.util.Date;

public class QNUser extends BleUser {
    private final int athleteType;
    private final UserShape shape;
    private final UserGoal goal;
    private final double clothesWeight;

    QNUser(String userId, int height, String gender, Date birthday, int athleteType, UserShape shape, UserGoal goal, double clothesWeight) {
        super(userId, height, gender, birthday);
        this.athleteType = athleteType;
        this.shape = shape;
        this.goal = goal;
        this.clothesWeight = clothesWeight;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public UserShape getShape() {
        return shape;
    }

    public UserGoal getGoal() {
        return goal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }
}
