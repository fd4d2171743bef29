/*
 * Plain holder for one set of body-composition readings, each kept as a String with no parsing,
 * checks or defaults. Several readings have a matching ...State field next to them. The class has
 * no parcel or database code and is filled and read through its setters and getters.
 */
package com.evrirel.outlife.database.bean;

public class WeightDataBean {

    /**
     * Values are stored exactly as given, so any number format, unit or blank is whatever the
     * producer supplied; callers that calculate with them must parse the string and handle null
     * themselves.
     */
    private String muscle;
    private String score;
    private String bodyAge;
    /**
     * Each ...State field is an independent string; nothing in the code links it to its reading,
     * and setting one never changes the other.
     */
    private String proteinState;
    private String protein;
    private String bodyWaterState;
    private String bodyWater;
    private String boneMuscleRate;
    private String boneWeightState;
    private String boneMuscleState;
    private String muscleState;
    /**
     * fatRate, score and weight have no matching state field.
     */
    private String fatRate;
    private String boneWeight;
    private String bodyAgeState;
    private String bmr;
    private String bmrState;
    private String weight;

    /**
     * Getters return null for any field never set, since no field is initialised.
     */
    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getMuscleState() {
        return muscleState;
    }

    public void setMuscleState(String muscleState) {
        this.muscleState = muscleState;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFatRate() {
        return fatRate;
    }

    public void setFatRate(String fatRate) {
        this.fatRate = fatRate;
    }

    public String getBmrState() {
        return bmrState;
    }

    public void setBmrState(String bmrState) {
        this.bmrState = bmrState;
    }

    public String getBodyWater() {
        return bodyWater;
    }

    public void setBodyWater(String bodyWater) {
        this.bodyWater = bodyWater;
    }

    public String getBodyWaterState() {
        return bodyWaterState;
    }

    public void setBodyWaterState(String bodyWaterState) {
        this.bodyWaterState = bodyWaterState;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyAgeState() {
        return bodyAgeState;
    }

    public void setBodyAgeState(String bodyAgeState) {
        this.bodyAgeState = bodyAgeState;
    }

    public String getBoneMuscleRate() {
        return boneMuscleRate;
    }

    public void setBoneMuscleRate(String boneMuscleRate) {
        this.boneMuscleRate = boneMuscleRate;
    }

    public String getBoneMuscleState() {
        return boneMuscleState;
    }

    public void setBoneMuscleState(String boneMuscleState) {
        this.boneMuscleState = boneMuscleState;
    }

    public String getBoneWeight() {
        return boneWeight;
    }

    public void setBoneWeight(String boneWeight) {
        this.boneWeight = boneWeight;
    }

    public String getBoneWeightState() {
        return boneWeightState;
    }

    public void setBoneWeightState(String boneWeightState) {
        this.boneWeightState = boneWeightState;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getProteinState() {
        return proteinState;
    }

    public void setProteinState(String proteinState) {
        this.proteinState = proteinState;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the stored string unchanged; no conversion or rounding happens here.
     */
    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }
}
