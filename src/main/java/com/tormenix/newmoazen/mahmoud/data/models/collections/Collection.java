package com.tormenix.newmoazen.mahmoud.data.models.collections;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the collections call: every hadith collection.
 */
public class Collection {

/**
 * The whole list in one answer; null when the key is missing.
 */
@SerializedName("data")
@Expose
private List<Datum> data;

public List<Datum> getData() {
return data;
}

}
