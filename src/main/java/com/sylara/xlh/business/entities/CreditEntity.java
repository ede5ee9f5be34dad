/*
 * Holds a credit summary (level, score and a begin time) plus several extra strings and one page
 * of score-change records with the total page count. Everything is a plain getter and setter pair
 * with no conversion. Scores are strings, and per the note on CreditListBean.score a negative
 * value marks a deduction. pageCount is an int, so it reads 0 until set.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 信用分
 */
public class CreditEntity extends BaseEntity {
    /**
     * Expected to be one of A, B or C per the note, but nothing in the bean enforces that set.
     */
    private String credit_level;//A、B、C
    /**
     * Overall score as a string, separate from the per-record scores in creditList; the bean does
     * not check one against the other.
     */
    private String credit_score;
    private String begin_time;
    private String a;
    private String b;
    private String c;
    private String credit_a;
    private String credit_b;
    /**
     * Total number of pages available for creditList; it is 0 when never set.
     */
    private int pageCount;
    /**
     * One page of score-change records; null until set.
     */
    private List<CreditListBean> creditList;

    public String getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getCredit_a() {
        return credit_a;
    }

    public void setCredit_a(String credit_a) {
        this.credit_a = credit_a;
    }

    public String getCredit_b() {
        return credit_b;
    }

    public void setCredit_b(String credit_b) {
        this.credit_b = credit_b;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<CreditListBean> getCreditList() {
        return creditList;
    }

    public void setCreditList(List<CreditListBean> creditList) {
        this.creditList = creditList;
    }

    /**
     * A single score change with its score string, remark and time added. For example, "-5" is a
     * deduction of 5 and "10" an addition of 10 once parsed as an integer.
     */
    public static class CreditListBean {
        /**
         * Integer string; negative scores are deductions.
         */
        private String score;
        private String remark;
        private String add_time;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
