/*
 * Holds one pickable entry: a nullable Long id, a display name and a checked flag read through
 * getChecked rather than isChecked. No setter checks its input.
 */
package com.evrirel.outlife.database.bean;

public class User_Sport_Work_Bean {

    private Long id;
    private String name;
    private boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
