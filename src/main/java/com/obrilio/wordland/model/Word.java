/*
 * Serializable holder for one word string and the base class of Keyword.
 */
package com.obrilio.wordland.model;

import java.io.Serializable;

public class Word implements Serializable {
    //{"word":"blacken"}
    public String word;
}
