/*
 * Generic holder that pairs one value of type T with a list of K items and prints both in
 * toString.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.List;

/**
 * <p>
 * 学习PK结果 结构设计
 * T 学习PK参与人员信息
 * K 学习PK试题
 */


public class KsPk0<T,K> extends BaseBean {
    private T ksPk;
    private List<K> ksQuestion;

    public List<K> getKsQuestion() {
        return ksQuestion;
    }

    /**
     * Stores the given list reference as is, so the caller and this object share the same list.
     */
    public void setKsQuestion(List<K> ksQuestion) {
        this.ksQuestion = ksQuestion;
    }

    public T getKsPk() {
        return ksPk;
    }

    public void setKsPk(T ksPk) {
        this.ksPk = ksPk;
    }

    @Override
    public String toString() {
        return "KsPk0{" +
                "ksPk=" + ksPk +
                ", ksQuestion=" + ksQuestion +
                '}';
    }
}
