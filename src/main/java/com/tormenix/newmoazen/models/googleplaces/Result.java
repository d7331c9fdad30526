package com.tormenix.newmoazen.models.googleplaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of the nearby search: its name and its address (vicinity).
 */
public class Result {

@SerializedName("name")
@Expose
private String name;
/**
 * Gson leaves either field null when the answer omits it.
 */
@SerializedName("vicinity")
@Expose
private String vicinity;

public String getName() {
return name;
}

public String getVicinity() {
return vicinity;
}

}
