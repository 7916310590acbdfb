/*
 * Holds a list of chosen values for one question; isNotEmpty needs a question id and at least one
 * element in the list.
 */
package com.garviza.common.activity.nps.beans;

import java.util.ArrayList;
import java.util.List;

public class NpsAnswerMult extends AnswerBase{

	private List<String> answer;
	
	public NpsAnswerMult(String questionId, List<String> answer) {
		super(questionId);
		// The constructor copies the argument into a fresh ArrayList, so the argument must not be
		// null; setAnswer instead keeps the caller's list itself.
		this.answer = new ArrayList<String>();
		this.answer.addAll(answer);
	}
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("NpsAnswerMult{").append("answer=");
		if (answer != null){
			// Elements are appended with no separator, e.g. ["a","b"] adds "ab" after the prefix.
			for (String s : answer) {
				stringBuilder.append(s);
			}
		}
		return stringBuilder.toString();
	}

	public List<String> getAnswer() {
		return answer;
	}
	@Override
	public boolean isNotEmpty() {
		return getQuestionId()!=null&&answer!=null&&!answer.isEmpty();
	}
	public void setAnswer(List<String> answer) {
		this.answer = answer;
	}
	
	
	
}
