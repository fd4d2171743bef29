/*
 * Holds the details of one goods item as plain mutable state. The full constructor or the setters
 * fill the fields, and the getters return them unchanged, with no validation, parsing or derived
 * values. Besides the listing data it carries shop data such as supplier, address, opening times,
 * business status and coordinates. Every field except lowPrice is a boxed type, so it reads null
 * until set. lowPrice is a primitive double and reads 0.0 instead.
 */
package com.evrirel.outlife.database.bean;

public class GoodsDetailsBean {
    private Long spuId; //  id
    private String picUrl;//"picUrl": "SPU主图",
    private Long valid;//是否有效：0:未上架；1:已上架
    private String deliveryType; //"deliveryType": "配送方式：逗号分割",
    /**
     * freight is a String, not a number, so any arithmetic on it needs parsing by the caller, and
     * a non-numeric value is stored as it is.
     */
    private String freight;//"freight": "运费",
    private Long goodsTypeId;// "goodsTypeId": 商品类型id",
    private String keyword;//"keyword": "关键词",
    private String sellingPoint;//"sellingPoint": "SPU卖点",
    private String title;//"title": "SPU名称",
    /**
     * Being primitive, lowPrice cannot signal an unknown value: a bean built with the no-argument
     * constructor reports 0.0, which looks the same as a real price of zero.
     */
    private double lowPrice;//"lowPrice": "SPU最低价格",
    private Integer stock;//"stock": "商品库存",
    private String description;//"description": "SPU描述",
    private String address;
    private String supplierName;
    /**
     * Stored as received; nothing here computes it from latitude and longitude.
     */
    private Integer distance;
    /**
     * list is a single String, not a collection; any structure inside it is left for the caller to
     * parse.
     */
    private String list;
    private String specialSpec;
    private Integer foodStatus;//营业状态
    private String foodOpenTime;//开店时间
    private String foodClosedTime;//闭店时间
    private String tagName;
    private String calories;
    private String subTitle;
    /**
     * maxQuantity is a String, so comparing it against stock, which is an Integer, requires
     * converting it first.
     */
    private String maxQuantity;
    private Double latitude;// 纬度
    private Double longitude;// 经度
    /**
     * Unlike lowPrice, lowLinePrice is a boxed Double, so it can be null when no value was
     * supplied.
     */
    private Double lowLinePrice;

    /**
     * Assigns each argument to the field of the same name in parameter order. Many neighbouring
     * parameters share a type, for example foodOpenTime and foodClosedTime or latitude and
     * longitude, so swapping two of them still compiles and silently stores the values in the
     * wrong fields. Passing null for the double lowPrice is a compile error, while every other
     * parameter accepts null.
     */
    public GoodsDetailsBean(Long spuId, String picUrl, Long valid, String deliveryType, String freight, Long goodsTypeId, String keyword,
                            String sellingPoint, String title, double lowPrice, Integer stock, String description, String address,
                            String supplierName, Integer distance, String list, String specialSpec, Integer foodStatus,
                            String foodOpenTime, String foodClosedTime, String tagName, String calories, String subTitle, String maxQuantity,
                            Double latitude, Double longitude, Double lowLinePrice) {
        this.spuId = spuId;
        this.picUrl = picUrl;
        this.valid = valid;
        this.deliveryType = deliveryType;
        this.freight = freight;
        this.goodsTypeId = goodsTypeId;
        this.keyword = keyword;
        this.sellingPoint = sellingPoint;
        this.title = title;
        this.lowPrice = lowPrice;
        this.stock = stock;
        this.description = description;
        this.address = address;
        this.supplierName = supplierName;
        this.distance = distance;
        this.list = list;
        this.specialSpec = specialSpec;
        this.foodStatus = foodStatus;
        this.foodOpenTime = foodOpenTime;
        this.foodClosedTime = foodClosedTime;
        this.tagName = tagName;
        this.calories = calories;
        this.subTitle = subTitle;
        this.maxQuantity = maxQuantity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.lowLinePrice = lowLinePrice;
    }

    /**
     * Leaves every boxed field null and lowPrice at 0.0; callers then populate the bean through
     * the setters.
     */
    public GoodsDetailsBean() {
    }

    public Long getSpuId() {
        return spuId;
    }

    public void setSpuId(Long spuId) {
        this.spuId = spuId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Long getValid() {
        return valid;
    }

    public void setValid(Long valid) {
        this.valid = valid;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public Long getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(Long goodsTypeId) {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0.0 when the price was never set, never null.
     */
    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * Returns null when unset, so unboxing the result into an int throws a NullPointerException.
     */
    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getSpecialSpec() {
        return specialSpec;
    }

    public void setSpecialSpec(String specialSpec) {
        this.specialSpec = specialSpec;
    }


    /**
     * foodStatus is returned as stored; no code here ties it to foodOpenTime or foodClosedTime.
     */
    public Integer getFoodStatus() {
        return foodStatus;
    }

    public void setFoodStatus(Integer foodStatus) {
        this.foodStatus = foodStatus;
    }

    public String getFoodOpenTime() {
        return foodOpenTime;
    }

    public void setFoodOpenTime(String foodOpenTime) {
        this.foodOpenTime = foodOpenTime;
    }

    public String getFoodClosedTime() {
        return foodClosedTime;
    }

    public void setFoodClosedTime(String foodClosedTime) {
        this.foodClosedTime = foodClosedTime;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * Latitude and longitude are set and read independently, so one can be null while the other
     * holds a value.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLowLinePrice() {
        return lowLinePrice;
    }

    public void setLowLinePrice(Double lowLinePrice) {
        this.lowLinePrice = lowLinePrice;
    }
}
