/*
 * Public-field holder pairing a question id and text with an answer id.
 */
package com.lanbebex.steel.im.model;

public class HintMsgQuestion {
    public int questionId;
    public String questionContent;
    public int answerId;
}
