/*
 * Holds survey content: a title, start and end description strings, and the list of QuestionInfo
 * questions. Access is through plain getters and setters with no validation, so any field may be
 * null.
 */
package com.garviza.common.activity.nps.beans;

import java.util.List;

public class NpsInfo {
    
	private String endDesc;
	private List<QuestionInfo> questions;
	private String startDesc;
	private String title;
	
	
	public String getEndDesc() {
		return endDesc;
	}
	public List<QuestionInfo> getQuestions() {
		return questions;
	}
	public String getStartDesc() {
		return startDesc;
	}
	public String getTitle() {
		return title;
	}
	public void setEndDesc(String endDesc) {
		this.endDesc = endDesc;
	}
	public void setQuestions(List<QuestionInfo> questions) {
		this.questions = questions;
	}
	public void setStartDesc(String startDesc) {
		this.startDesc = startDesc;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
	
}
