/*
 * Holds a user's sport profile: id, birthday text, height and weight text, and the workIds string.
 */
package com.evrirel.outlife.database.bean;

public class User_Sport_Info_Bean {

    private Long id;
    /** yyyy-MM-dd. */
    private String birthday;
    /**
     * Height and weight are text, so parse them before arithmetic; a blank or non-numeric value
     * makes Double.parseDouble throw NumberFormatException.
     */
    private String height;
    private String weight;
    /** Comma separated ids. */
    private String workIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWorkIds() {
        return workIds;
    }

    public void setWorkIds(String workIds) {
        this.workIds = workIds;
    }
}
