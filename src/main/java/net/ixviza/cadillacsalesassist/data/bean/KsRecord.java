/*
 * Bundles one ScoreRank answer record with a list of KSUnionSubject questions. The accessors store
 * and return the given references, and toString prints both.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.List;

public class KsRecord extends BaseBean{
    private ScoreRank answerRecord;
    /**
     * Null until set; it is printed through the list's own toString.
     */
    private List<KSUnionSubject> ksQuestions;

    public ScoreRank getAnswerRecord() {
        return answerRecord;
    }

    public void setAnswerRecord(ScoreRank answerRecord) {
        this.answerRecord = answerRecord;
    }

    public List<KSUnionSubject> getKsQuestions() {
        return ksQuestions;
    }

    public void setKsQuestions(List<KSUnionSubject> ksQuestions) {
        this.ksQuestions = ksQuestions;
    }

    @Override
    public String toString() {
        return "KsRecord{" +
                "answerRecord=" + answerRecord +
                ", ksQuestions=" + ksQuestions +
                '}';
    }
}
