/*
 * Wraps one survey's NpsInfo content with its id, a firstTime string and an int queryTimes count.
 * All fields are plain accessors, so the int defaults to 0 and the rest to null.
 */
package com.garviza.common.activity.nps.beans;

public class QuestionnaireQuestions {

	private String firstTime;
	private String id;
	private NpsInfo npsContent;
	private int queryTimes;
	public String getFirstTime() {
		return firstTime;
	}
	public String getId() {
		return id;
	}
	public NpsInfo getNpsContent() {
		return npsContent;
	}
	public int getQueryTimes() {
		return queryTimes;
	}
	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNpsContent(NpsInfo npsContent) {
		this.npsContent = npsContent;
	}
	public void setQueryTimes(int queryTimes) {
		this.queryTimes = queryTimes;
	}

	
	
}
