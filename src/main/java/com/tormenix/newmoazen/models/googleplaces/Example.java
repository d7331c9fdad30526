package com.tormenix.newmoazen.models.googleplaces;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Places nearby search: the places found, nearest first.
 */
public class Example {

@SerializedName("results")
@Expose
private List<Result> results;

/**
 * Gson leaves this null when the answer has no "results" field; callers check before iterating.
 */
public List<Result> getResults() {
return results;
}

}
