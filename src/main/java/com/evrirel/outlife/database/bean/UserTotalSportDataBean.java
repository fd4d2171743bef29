/*
 * Holds a user's sport totals, calories and days, as boxed integers that stay null until set.
 */
package com.evrirel.outlife.database.bean;

public class UserTotalSportDataBean {

    private Integer totalCalorie;
    /**
     * Check for null and zero before dividing; 1200 calories over 4 days gives 300 a day, while
     * integer division by 0 throws ArithmeticException.
     */
    private Integer totalDay;

    public Integer getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(Integer totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public Integer getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(Integer totalDay) {
        this.totalDay = totalDay;
    }
}
