/*
 * Holds one stamina test entry as three strings: type, name and score. Because the score is text,
 * ordering scores needs parsing first; compared as strings, "10" sorts before "9".
 */
package com.evrirel.outlife.database.bean;

public class StaminaTestDataBean {

    private String type;
    private String name;
    private String score;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
