/*
 * Abstract base for one survey answer: it holds the question id and leaves isNotEmpty for each
 * subclass to define.
 */
package com.garviza.common.activity.nps.beans;

public abstract class AnswerBase {

	private String questionId;

	public AnswerBase(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public abstract boolean isNotEmpty();

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}


}
