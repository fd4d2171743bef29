package com.evrirel.outlife.database.bean;

/**
 * Numbers of goods in the online and offline carts.
 */
public class CartCountBean {

    private Integer onLineNum;
    private Integer downLineNum;
    /** Quantity of the asked sku in the cart. */
    private Integer skuIdNum;

    public Integer getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(Integer onLineNum) {
        this.onLineNum = onLineNum;
    }

    public Integer getDownLineNum() {
        return downLineNum;
    }

    public void setDownLineNum(Integer downLineNum) {
        this.downLineNum = downLineNum;
    }

    public Integer getSkuIdNum() {
        return skuIdNum;
    }

    public void setSkuIdNum(Integer skuIdNum) {
        this.skuIdNum = skuIdNum;
    }
}
