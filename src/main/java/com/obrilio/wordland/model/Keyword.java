/*
 * Keyword adds a star rating and a key string to a word.
 */
package com.obrilio.wordland.model;

import java.io.Serializable;

public class Keyword extends Word implements Serializable {
    //{"star":1,"word":"black","key":"black"},
    public int star;
    public String key;
}
