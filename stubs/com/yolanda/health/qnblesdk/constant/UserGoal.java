/* Stand-in for the QN scale SDK's UserGoal: the goal a user picks. */
package com.yolanda.health.qnblesdk.constant;

public enum UserGoal {
    GOAL_NONE, GOAL_LOSE_FAT, GOAL_STAY_HEALTH, GOAL_GAIN_MUSCLE, POWER_OFTEN_EXERCISE, POWER_LITTLE_EXERCISE, POWER_OFTEN_RUN
}
