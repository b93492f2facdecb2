/*
 * Public-field holder for a page count, an average score and a list of rank entries of type T.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.List;

public class ScoreRankModel<T> {

    public int pages;
    public int avgScore;
    public List<T> rankList;

}
