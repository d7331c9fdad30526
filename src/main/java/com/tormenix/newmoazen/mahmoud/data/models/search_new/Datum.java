/*
 * Holds one item of a JSON response as Gson maps it. Each field is bound to its JSON key by
 * @SerializedName, and @Expose keeps the field in play when the Gson instance is built to honor
 * only exposed fields. Nothing is computed here: callers read and write the fields through plain
 * getters and setters, and chapter nests a Chapter object parsed from the same payload.
 */
package com.tormenix.newmoazen.mahmoud.data.models.search_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

/**
 * Wrapper types such as Integer let a missing or null JSON value stay null instead of becoming 0.
 */
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("created_at")
@Expose
private String createdAt;
@SerializedName("updated_at")
@Expose
private String updatedAt;
@SerializedName("chapter_id")
@Expose
private Integer chapterId;
@SerializedName("hadithNumber")
@Expose
private String hadithNumber;
/**
 * Fields typed Object take whatever JSON value arrives. Gson fills them with a String, a Double
 * for any number, a Boolean, a map, a list or null, so callers must check the type before casting.
 */
@SerializedName("urn_en")
@Expose
private Object urnEn;
@SerializedName("urn_ar")
@Expose
private Object urnAr;
@SerializedName("body_en")
@Expose
private Object bodyEn;
@SerializedName("body_ar")
@Expose
private String bodyAr;
@SerializedName("graded_by")
@Expose
private Object gradedBy;
@SerializedName("grade_en")
@Expose
private Object gradeEn;
@SerializedName("grade_ar")
@Expose
private String gradeAr;
@SerializedName("urn")
@Expose
private Object urn;
@SerializedName("body")
@Expose
private String body;
@SerializedName("grade")
@Expose
private String grade;
/**
 * Parsed from a nested JSON object into the Chapter class of this package; null when the key is
 * absent.
 */
@SerializedName("chapter")
@Expose
private Chapter chapter;

public Integer getId() {
return id;
}

public void setId(Integer id) {
this.id = id;
}

public String getCreatedAt() {
return createdAt;
}

public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

public String getUpdatedAt() {
return updatedAt;
}

public void setUpdatedAt(String updatedAt) {
this.updatedAt = updatedAt;
}

public Integer getChapterId() {
return chapterId;
}

public void setChapterId(Integer chapterId) {
this.chapterId = chapterId;
}

public String getHadithNumber() {
return hadithNumber;
}

public void setHadithNumber(String hadithNumber) {
this.hadithNumber = hadithNumber;
}

public Object getUrnEn() {
return urnEn;
}

public void setUrnEn(Object urnEn) {
this.urnEn = urnEn;
}

public Object getUrnAr() {
return urnAr;
}

public void setUrnAr(Object urnAr) {
this.urnAr = urnAr;
}

public Object getBodyEn() {
return bodyEn;
}

public void setBodyEn(Object bodyEn) {
this.bodyEn = bodyEn;
}

public String getBodyAr() {
return bodyAr;
}

public void setBodyAr(String bodyAr) {
this.bodyAr = bodyAr;
}

public Object getGradedBy() {
return gradedBy;
}

public void setGradedBy(Object gradedBy) {
this.gradedBy = gradedBy;
}

public Object getGradeEn() {
return gradeEn;
}

public void setGradeEn(Object gradeEn) {
this.gradeEn = gradeEn;
}

public String getGradeAr() {
return gradeAr;
}

public void setGradeAr(String gradeAr) {
this.gradeAr = gradeAr;
}

public Object getUrn() {
return urn;
}

public void setUrn(Object urn) {
this.urn = urn;
}

public String getBody() {
return body;
}

public void setBody(String body) {
this.body = body;
}

public String getGrade() {
return grade;
}

public void setGrade(String grade) {
this.grade = grade;
}

public Chapter getChapter() {
return chapter;
}

public void setChapter(Chapter chapter) {
this.chapter = chapter;
}

}
