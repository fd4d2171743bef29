/*
 * Holds a user's body profile for the scale SDK: id, height, gender, birth date, three integer
 * choice codes and the weight of clothes. Apart from userId, gender and birthDay the fields are
 * primitives, so an unset height or clothesWeight reads as 0, which cannot be told apart from a
 * real zero.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

/**
 * Scale user profile handed to the QN SDK when building its user.
 */
public class UserTestBean {

    private String userId;
    /** Centimetres. */
    private int height;
    /** "male" or "female". */
    private String gender;
    /**
     * A mutable Date kept by reference; getBirthDay returns that same object.
     */
    private Date birthDay;
    /**
     * These codes are stored exactly as set; the class checks none of their ranges.
     */
    private int athleteType;
    private int choseShape;
    private int choseGoal;
    /** Kilograms. */
    private double clothesWeight;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public int getChoseShape() {
        return choseShape;
    }

    public void setChoseShape(int choseShape) {
        this.choseShape = choseShape;
    }

    public int getChoseGoal() {
        return choseGoal;
    }

    public void setChoseGoal(int choseGoal) {
        this.choseGoal = choseGoal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }
}
