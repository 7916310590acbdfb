/*
 * Describes one survey question: its text, subtitle, picture URL, id, group, type, options and a
 * next-question id. The TYPE_ constants name four type strings, but setType accepts any string.
 * isRequired turns the string flag into a boolean.
 */
package com.garviza.common.activity.nps.beans;

import android.text.TextUtils;

import java.util.List;

//问题信息
public class QuestionInfo {
    public static final String TYPE_STAR = "star";
    public static final String TYPE_OPTION = "option";
    public static final String TYPE_MULTIOPTION = "multioption";
    public static final String TYPE_ESSAY = "essay";

    private String group;

    private String question;
    private String type;

    private String required;
    private String random;


    /**
     * options stays null until set; getOptions returns the stored list itself, not a copy.
     */
    private List<NpsOption> options;

    private String pictureUrl;

    private String id;

    private String subTitle;

    /**
     * qNextId starts as an empty string, so an unset value reads as "" unless setqNextId stores
     * null.
     */
    private String qNextId = "";

    public String getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public List<NpsOption> getOptions() {
        return options;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getQuestion() {
        return question;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public String getType() {
        return type;
    }

    public String getqNextId() {
        return qNextId;
    }

    /**
     * whether required(default true)
     *
     * @return {@link Boolean#TRUE}-required<p/>
     * {@link Boolean#FALSE}-not required
     */
    public boolean isRequired() {
        // The test is case-sensitive: null or "" gives true, "true" gives true, and any other
        // text, including "TRUE" or "false", gives false.
        return TextUtils.isEmpty(required) || TextUtils.equals("true", required);
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptions(List<NpsOption> options) {
        this.options = options;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRequired(String required) {
        this.required = required;
    }


    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setqNextId(String qNextId) {
        this.qNextId = qNextId;
    }
}
