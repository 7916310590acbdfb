/*
 * Holds a single text answer to one question; isNotEmpty is true only when a question id is set
 * and the answer string is neither null nor empty.
 */
package com.garviza.common.activity.nps.beans;

import android.text.TextUtils;

public class NpsAnswer extends AnswerBase {

    private String answer;

    public NpsAnswer(String questionId, String answer) {
        super(questionId);
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public boolean isNotEmpty() {
        return getQuestionId() != null && !TextUtils.isEmpty(answer);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
