/*
 * Private fields recording one account's score and finish time for a paper.
 */
package net.ixviza.cadillacsalesassist.data.bean;

public class AnswerRecord {
    private Integer id;
    private Integer paperId;
    private Integer accountId;
    private long finishTime;
    private Integer score;
}
