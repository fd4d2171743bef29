/*
 * Holds one goods item (spu) as received and stored: ids, three category levels, status codes,
 * texts, price fields and its skus as raw JSON text. It carries data only, with a no-argument
 * constructor, a full constructor and a plain getter and setter for each field. Every field is a
 * primitive, a boxed number or a String, so a whole instance serializes. No serialVersionUID is
 * declared, so Java derives one from the class shape, and changing the fields makes instances
 * serialized earlier unreadable.
 */
package com.evrirel.outlife.database.bean;

import java.io.Serializable;

/**
 * Goods (spu) of a shop. Serializable so a CategoryChildBean parcel can carry its list.
 */
public class CaterersBean implements Serializable {

    /**
     * Only spuId and caterersId are Long; brandId and supplierId are plain ints, limited to the
     * int range and 0 when unset.
     */
    private Long spuId;
    private Long caterersId;
    /**
     * saleable, state and valid are primitive ints, so an unset value reads as 0 and cannot be
     * told apart from a stored 0.
     */
    private int saleable;
    private int state;
    private int valid;
    private int brandId;
    /**
     * Three category levels held as ints, each 0 when unset.
     */
    private int cid1;
    private int cid2;
    private int cid3;
    /**
     * deliveryType is text, not a number; its values are not checked here.
     */
    private String deliveryType;
    /**
     * freight is a whole-number int, unlike the Double price fields.
     */
    private int freight;
    private int goodsTypeId;
    private String keyword;
    private String sellingPoint;
    private String shareDescription;
    /**
     * spuCode is text, separate from the numeric spuId; nothing here keeps the two consistent.
     */
    private String spuCode;
    private String subTitle;
    private int supplierId;
    private String title;
    private String videoUrl;
    /**
     * Both times are plain text; nothing here parses or compares them.
     */
    private String createTime;
    private String lastUpdateTime;
    /**
     * genericSpec and specialSpec are kept as raw text and never parsed here.
     */
    private String genericSpec;
    /** The goods' skus as JSON text. */
    private String goodsSkuLists;
    private String picUrl;
    private String code;
    /**
     * lowPrice and lowLinePrice are boxed Doubles that may be null; unboxing them without a check
     * throws NullPointerException.
     */
    private Double lowPrice;
    /**
     * A primitive int, so it starts at 0.
     */
    private int count;
    private String specialSpec;
    private String tagName;
    /**
     * maxQuantity and supplierSaleType are boxed, so null marks a missing value, unlike the int
     * fields.
     */
    private Integer maxQuantity;
    /**
     * calories is text, so any arithmetic on it needs parsing first.
     */
    private String calories;
    private Double lowLinePrice;
    private Integer supplierSaleType;

    public CaterersBean() {
    }

    /**
     * Assigns every argument to the field of the same name in declaration order; long runs of int
     * and String parameters mean swapped arguments still compile, so callers must follow this
     * exact order.
     */
    public CaterersBean(Long spuId, Long caterersId, int saleable, int state, int valid,
                        int brandId, int cid1, int cid2, int cid3, String deliveryType, int freight,
                        int goodsTypeId, String keyword, String sellingPoint,
                        String shareDescription, String spuCode, String subTitle, int supplierId,
                        String title, String videoUrl, String createTime, String lastUpdateTime,
                        String genericSpec, String goodsSkuLists, String picUrl, String code,
                        Double lowPrice, int count, String specialSpec, String tagName,
                        Integer maxQuantity, String calories, Double lowLinePrice,
                        Integer supplierSaleType) {
        this.spuId = spuId;
        this.caterersId = caterersId;
        this.saleable = saleable;
        this.state = state;
        this.valid = valid;
        this.brandId = brandId;
        this.cid1 = cid1;
        this.cid2 = cid2;
        this.cid3 = cid3;
        this.deliveryType = deliveryType;
        this.freight = freight;
        this.goodsTypeId = goodsTypeId;
        this.keyword = keyword;
        this.sellingPoint = sellingPoint;
        this.shareDescription = shareDescription;
        this.spuCode = spuCode;
        this.subTitle = subTitle;
        this.supplierId = supplierId;
        this.title = title;
        this.videoUrl = videoUrl;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.genericSpec = genericSpec;
        this.goodsSkuLists = goodsSkuLists;
        this.picUrl = picUrl;
        this.code = code;
        this.lowPrice = lowPrice;
        this.count = count;
        this.specialSpec = specialSpec;
        this.tagName = tagName;
        this.maxQuantity = maxQuantity;
        this.calories = calories;
        this.lowLinePrice = lowLinePrice;
        this.supplierSaleType = supplierSaleType;
    }

    /**
     * Returns null until set.
     */
    public Long getSpuId() {
        return spuId;
    }

    public void setSpuId(Long spuId) {
        this.spuId = spuId;
    }

    public Long getCaterersId() {
        return caterersId;
    }

    public void setCaterersId(Long caterersId) {
        this.caterersId = caterersId;
    }

    /**
     * Returns 0 when never set.
     */
    public int getSaleable() {
        return saleable;
    }

    public void setSaleable(int saleable) {
        this.saleable = saleable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCid1() {
        return cid1;
    }

    public void setCid1(int cid1) {
        this.cid1 = cid1;
    }

    public int getCid2() {
        return cid2;
    }

    public void setCid2(int cid2) {
        this.cid2 = cid2;
    }

    public int getCid3() {
        return cid3;
    }

    public void setCid3(int cid3) {
        this.cid3 = cid3;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Returns 0 when never set, as a plain int.
     */
    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    /**
     * Returns the title as stored, null included.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getGenericSpec() {
        return genericSpec;
    }

    public void setGenericSpec(String genericSpec) {
        this.genericSpec = genericSpec;
    }

    /**
     * Returns the stored text unparsed.
     */
    public String getGoodsSkuLists() {
        return goodsSkuLists;
    }

    public void setGoodsSkuLists(String goodsSkuLists) {
        this.goodsSkuLists = goodsSkuLists;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns the raw code text; nothing here matches it against a category.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * May return null.
     */
    public Double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(Double lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * Returns 0 when never set; nothing here ties it to any stock or cart value.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpecialSpec() {
        return specialSpec;
    }

    public void setSpecialSpec(String specialSpec) {
        this.specialSpec = specialSpec;
    }

    /**
     * Returned as stored; no list or format is parsed from it.
     */
    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Returns null when no limit was set.
     */
    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    /**
     * May return null, like getLowPrice.
     */
    public Double getLowLinePrice() {
        return lowLinePrice;
    }

    public void setLowLinePrice(Double lowLinePrice) {
        this.lowLinePrice = lowLinePrice;
    }

    public Integer getSupplierSaleType() {
        return supplierSaleType;
    }

    /**
     * Accepts null, which clears the sale type.
     */
    public void setSupplierSaleType(Integer supplierSaleType) {
        this.supplierSaleType = supplierSaleType;
    }
}
