/*
 * Serializable per-level data made of a level number, a count, five star values, a stars string
 * and a seconds value.
 */
package com.obrilio.wordland.model;

import java.io.Serializable;

public class Level implements Serializable {

    //{"level":1,"count":10,"star1":1,"star2":2,"star3":3,"star4":4,"star5":5,"stars":""}
    public int level;
    public int count;
    public int star1;
    public int star2;
    public int star3;
    public int star4;
    public int star5;
    public String stars;
    /**
     * The sample record above has no seconds entry, so a record without it leaves the field at its
     * Java default of 0.
     */
    public int seconds;
}
