/*
 * Serializable pair of an int score and a message string.
 */
package com.obrilio.wordland.android.model;

import java.io.Serializable;

public class MilestoneModel implements Serializable {
    public int     score;
    public String  message;
}
