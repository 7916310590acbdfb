/*
 * Holds a multi-choice answer with an extra feedback string; emptiness still comes only from
 * NpsAnswerMult's check on the question id and the list, never from the feedback.
 */
package com.garviza.common.activity.nps.beans;

import java.util.List;

public class NpsAnswerMultFeedback extends NpsAnswerMult {

	String feedback_and_suggestions;

	public NpsAnswerMultFeedback(String questionId, List<String> answer, String feedback_and_suggestions) {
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
