/*
 * Aggregates search results in four lists: SearchCar entries, question beans, news items and
 * Customer records. Each list has its own accessors, and toString prints all four. Any of them
 * stays null until set.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.List;

import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;

/**
 * <p>
 * 功能:查询所有
 */
public class SearchAll extends BaseBean{
    private List<SearchCar> car;
    /**
     * Uses the nested QuestionBean type from the answer package's QuestionData.
     */
    private List<QuestionData.DataBean.QuestionBean> infoQuestion;
    private List<NewsData.DataBean> information;
    /**
     * Customer elements compare by pinyin and are equal by id, so sorting this list orders it by
     * name.
     */
    private List<Customer> customer;

    public List<SearchCar> getCar() {
        return car;
    }

    public void setCar(List<SearchCar> car) {
        this.car = car;
    }

    public List<QuestionData.DataBean.QuestionBean> getInfoQuestion() {
        return infoQuestion;
    }

    public void setInfoQuestion(List<QuestionData.DataBean.QuestionBean> infoQuestion) {
        this.infoQuestion = infoQuestion;
    }

    public List<NewsData.DataBean> getInformation() {
        return information;
    }

    public void setInformation(List<NewsData.DataBean> information) {
        this.information = information;
    }

    public List<Customer> getCustomer() {
        return customer;
    }

    public void setCustomer(List<Customer> customer) {
        this.customer = customer;
    }

    @Override
    public String toString() {
        return "SearchAll{" +
                "car=" + car +
                ", infoQuestion=" + infoQuestion +
                ", information=" + information +
                ", customer=" + customer +
                '}';
    }
}
