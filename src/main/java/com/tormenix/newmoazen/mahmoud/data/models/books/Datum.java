/*
 * Gson model of one book entry, filled from its id and name keys.
 */
package com.tormenix.newmoazen.mahmoud.data.models.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One book of a collection.
 */
public class Datum {

@SerializedName("id")
@Expose
private Integer id;
@SerializedName("name")
@Expose
private String name;

/**
 * Null when the key is absent.
 */
public Integer getId() {
return id;
}

public String getName() {
return name;
}

}
