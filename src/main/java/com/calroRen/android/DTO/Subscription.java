/*
 * Plain mutable pair of strings with no checks, so type can hold any text, and the class has
 * neither a serialized nor a JSON form.
 */
package com.calroRen.android.DTO;

/**
 * One subscription row: the type of source ("Course" or "Advertiser") and its id.
 */
public class Subscription {

    private String type;
    private String value;

    public Subscription() {
        super();
    }

    public Subscription(String type, String value) {
        super();
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
