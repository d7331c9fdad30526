package com.tormenix.newmoazen.mahmoud.data.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the older, nested search call; status 1 means the search ran.
 */
public class Searching {

/**
 * Boxed: check for null or use equals before testing against 1.
 */
@SerializedName("status")
@Expose
private Integer status;
@SerializedName("data")
@Expose
private Data data;

public Integer getStatus() {
return status;
}

public Data getData() {
return data;
}

}
