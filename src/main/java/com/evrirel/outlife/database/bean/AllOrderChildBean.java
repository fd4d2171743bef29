/*
 * Holds one item of an order and carries it between Android components as a Parcelable. Only the
 * seven order and goods fields declared after the no-argument constructor are written to and read
 * from a Parcel, in one fixed order. The selection flag, tag, spec, refund and teacher fields are
 * not parcelled, so they arrive as false or null. Before writing, each null field is replaced in
 * place by a default, so the writer's own object changes too.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AllOrderChildBean implements Parcelable {
    /**
     * Selection state used on this side only; it is not written to the Parcel, so a received bean
     * is always unchecked.
     */
    private boolean isCheck = false;
    private String tagName;              //运动类型
    private Integer choseCount;         //选中数量
    private String ownSpec;             //规格
    private String isRefund;      //是否处于退款 0-不是，1-是
    private String jsName;              //教师昵称
    private String jsTime;              //接课时间
    private String jsImage;              //教师头像

    public String getJsName() {
        return jsName;
    }

    public void setJsName(String jsName) {
        this.jsName = jsName;
    }

    public String getJsTime() {
        return jsTime;
    }

    public void setJsTime(String jsTime) {
        this.jsTime = jsTime;
    }

    public String getJsImage() {
        return jsImage;
    }

    public void setJsImage(String jsImage) {
        this.jsImage = jsImage;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getOwnSpec() {
        return ownSpec;
    }

    public void setOwnSpec(String ownSpec) {
        this.ownSpec = ownSpec;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Integer getChoseCount() {
        return choseCount;
    }

    public void setChoseCount(Integer choseCount) {
        this.choseCount = choseCount;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Used by CREATOR, which fills the parcelled fields directly instead of going through setters.
     */
    public AllOrderChildBean() {
    }

    private String orderNo;              //订单编号
    private String picUrl;              //商品图片
    private String goodsName;           //商品名称
    /**
     * Boxed so that an absent value can be null here; after a parcel round trip it reads as 0.0
     * instead.
     */
    private Double price;                //商品价格
    private Integer productCnt;         //购买数量
    private Long goodsSpuId;
    private Long goodsSkuId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getProductCnt() {
        return productCnt;
    }

    public void setProductCnt(Integer productCnt) {
        this.productCnt = productCnt;
    }

    public Long getGoodsSpuId() {
        return goodsSpuId;
    }

    public void setGoodsSpuId(Long goodsSpuId) {
        this.goodsSpuId = goodsSpuId;
    }

    public Long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(Long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Nulls are overwritten on this object, not just in the Parcel: a bean with no price
        // reports 0.0 from getPrice once it has been written.
        if (orderNo == null) {
            orderNo = "";
        }
        parcel.writeString(orderNo);
        if (picUrl == null) {
            picUrl = "";
        }
        parcel.writeString(picUrl);
        if (goodsName == null) {
            goodsName = "";
        }
        parcel.writeString(goodsName);
        if (price == null) {
            price = 0d;
        }
        parcel.writeDouble(price);
        // A null count is sent as 0, so a receiver cannot tell an unset count from a count of
        // zero.
        if (productCnt == null) {
            productCnt = 0;
        }
        parcel.writeInt(productCnt);
        // -1 marks a missing id, and the reader gets -1 rather than null, so a null check after
        // unparcelling finds a value.
        if (goodsSpuId == null) {
            goodsSpuId = -1L;
        }
        parcel.writeLong(goodsSpuId);
        if (goodsSkuId == null) {
            goodsSkuId = -1L;
        }
        parcel.writeLong(goodsSkuId);
    }


    /**
     * Reads the seven values in exactly the order writeToParcel writes them: orderNo, picUrl,
     * goodsName, price, productCnt, goodsSpuId, goodsSkuId. A new field must be added at the same
     * position in both methods, or every later value is read from the wrong bytes.
     */
    public static final Creator<AllOrderChildBean> CREATOR = new Creator<AllOrderChildBean>() {
        @Override
        public AllOrderChildBean createFromParcel(Parcel in) {
            AllOrderChildBean o = new AllOrderChildBean();
            o.orderNo = in.readString();
            o.picUrl = in.readString();
            o.goodsName = in.readString();
            o.price = in.readDouble();
            o.productCnt = in.readInt();
            o.goodsSpuId = in.readLong();
            o.goodsSkuId = in.readLong();
            return o;
        }

        @Override
        public AllOrderChildBean[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new AllOrderChildBean[size];
        }
    };
}
