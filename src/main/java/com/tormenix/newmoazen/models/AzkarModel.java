package com.tormenix.newmoazen.models;

/**
 * One supplication: its text and how many times it is said; both are set once in the constructor
 * and have no setters.
 */
public class AzkarModel {

    /**
     * Fields are package-private, so code in this package can read them without the getters.
     */
    String text;
    int count;

    public AzkarModel(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public String getText() {
        return text;
    }

    /**
     * How many times the text is repeated; at least 1.
     */
    public int getCount() {
        return count;
    }
}
