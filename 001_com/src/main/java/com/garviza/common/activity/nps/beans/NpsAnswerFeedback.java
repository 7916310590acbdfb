/*
 * Holds a single answer plus a free-text feedback string; it inherits NpsAnswer's isNotEmpty, so
 * the feedback plays no part in deciding whether the answer is filled in.
 */
package com.garviza.common.activity.nps.beans;

public class NpsAnswerFeedback extends NpsAnswer {

	private String feedback_and_suggestions;

	public NpsAnswerFeedback(String questionId, String answer, String feedback_and_suggestions) {
		super(questionId, answer);
		this.feedback_and_suggestions = feedback_and_suggestions;
	}

	public String getFeedback_and_suggestions() {
		return feedback_and_suggestions;
	}

	public void setFeedback_and_suggestions(String feedback_and_suggestions) {
		this.feedback_and_suggestions = feedback_and_suggestions;
	}
}
