/*
 * Groups recommendations by time of day. Each of morning, nooning and evening has a String id and
 * a matching list of Recommend_Food_Bean. The id and list fields are set independently, so nothing
 * keeps a list consistent with its id, and an unset list reads null rather than empty.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

public class RecommendParentBean {

    /**
     * evening : 推荐id
     * morning : 推荐id
     * nooning : 推荐id
     * morning_lst : {}
     * nooning_lst : {}
     * evening_lst : {}
     */

    private String evening;
    private String morning;
    private String nooning;

    /**
     * The field and accessor names keep the underscore form of the keys listed above, such as
     * morning_lst, instead of camel case.
     */
    private List<Recommend_Food_Bean> morning_lst;
    private List<Recommend_Food_Bean> nooning_lst;
    private List<Recommend_Food_Bean> evening_lst;

    public String getEvening() {
        return evening;
    }

    public void setEvening(String evening) {
        this.evening = evening;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    public String getNooning() {
        return nooning;
    }

    public void setNooning(String nooning) {
        this.nooning = nooning;
    }

    public List<Recommend_Food_Bean> getMorning_lst() {
        return morning_lst;
    }

    public void setMorning_lst(List<Recommend_Food_Bean> morning_lst) {
        this.morning_lst = morning_lst;
    }

    public List<Recommend_Food_Bean> getNooning_lst() {
        return nooning_lst;
    }

    public void setNooning_lst(List<Recommend_Food_Bean> nooning_lst) {
        this.nooning_lst = nooning_lst;
    }

    public List<Recommend_Food_Bean> getEvening_lst() {
        return evening_lst;
    }

    public void setEvening_lst(List<Recommend_Food_Bean> evening_lst) {
        this.evening_lst = evening_lst;
    }
}
