/*
 * Holds four order counts as Long values, each null until set: all pending orders, awaiting
 * pickup, awaiting payment and refunds. No code sums or checks the counts, so allCount is kept as
 * given and need not equal the other three added together. Unboxing an unset count throws a
 * NullPointerException.
 */
package com.evrirel.outlife.database.bean;

/**
 * 待办数量
 */
public class OrderCountBean {


    /**
     * allCount : 待办订单总数
     * noGetCount : 待领取數
     * noPayCount : 待付款数
     * noRefundCount : 退款数
     */

    private Long allCount;
    private Long noGetCount;
    private Long noPayCount;
    private Long noRefundCount;

    public Long getAllCount() {
        return allCount;
    }

    public void setAllCount(Long allCount) {
        this.allCount = allCount;
    }

    public Long getNoGetCount() {
        return noGetCount;
    }

    public void setNoGetCount(Long noGetCount) {
        this.noGetCount = noGetCount;
    }

    public Long getNoPayCount() {
        return noPayCount;
    }

    public void setNoPayCount(Long noPayCount) {
        this.noPayCount = noPayCount;
    }

    public Long getNoRefundCount() {
        return noRefundCount;
    }

    public void setNoRefundCount(Long noRefundCount) {
        this.noRefundCount = noRefundCount;
    }
}
