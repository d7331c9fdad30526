package com.tormenix.newmoazen.mahmoud.data.models.hadiths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One hadith: its Arabic text (may hold HTML) and grade.
 */
public class Datum {

@SerializedName("body_ar")
@Expose
private String bodyAr;
/**
 * Null when the hadith comes without a grade.
 */
@SerializedName("grade_ar")
@Expose
private String gradeAr;

public String getBodyAr() {
return bodyAr;
}

public String getGradeAr() {
return gradeAr;
}

}
