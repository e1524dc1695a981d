// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.entity;

/**
 * A question and its answer from a recording's Q&A history.
 */
public class QAMsg {
    private String questOwnerName;
    private String question;
    private String answerOwner;
    private String answer;

    /** 提问人 */
    public String getQuestOwnerName() {
        return questOwnerName;
    }

    public String getQuestion() {
        return question;
    }

    /** 回答人 */
    public String getAnswerOwner() {
        return answerOwner;
    }

    public String getAnswer() {
        return answer;
    }
}
