/*
 * Carries the result of a placed order, namely the amount paid, the order numbers, a list of
 * strings and two timestamps, and implements Parcelable. writeToParcel sends pay, orderNos,
 * strings, endTime and createTime in that order, and CREATOR reads them back in the same order
 * into a bean built with the no-argument constructor. status is not written, so it arrives null
 * through CREATOR.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单成功后的结果
 */

public class OrderSuccessBean implements Parcelable {

    private double pay;//实际支付金额
    private String orderNos;//订单编号
    private List<String> strings;//同城类型超过2个标准商品或者配送订单
    private Integer status;
    private String endTime;
    private String createTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads strictly in write order, so any change to the field order in writeToParcel must be
     * mirrored here.
     */
    public static final Creator<OrderSuccessBean> CREATOR = new Creator<OrderSuccessBean>() {
        @Override
        public OrderSuccessBean createFromParcel(Parcel in) {
            OrderSuccessBean orderSuccessBean = new OrderSuccessBean();
            orderSuccessBean.pay = in.readDouble();//实际支付金额
            orderSuccessBean.orderNos = in.readString();//订单编号
            // readList fills a list passed in to it, so a fresh ArrayList is created first; a null
            // list on the sending side arrives as an empty list.
            List<String> dataList = new ArrayList<>();
            in.readList(dataList, List.class.getClassLoader());
            orderSuccessBean.setStrings(dataList);//同城类型超过2个标准商品或者配送订单
            orderSuccessBean.endTime = in.readString();//结束时间
            orderSuccessBean.createTime = in.readString();//创建时间
            return orderSuccessBean;
        }

        @Override
        public OrderSuccessBean[] newArray(int size) {
            return new OrderSuccessBean[size];
        }
    };

    public static Creator<OrderSuccessBean> getCREATOR() {
        return CREATOR;
    }

    public List<String> getStrings() {
        return strings;
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }

    /**
     * Reads pay, orderNos and a string list, then a presence byte for status: 0 yields null, and
     * any other value means an int follows. endTime and createTime are read last.
     */
    protected OrderSuccessBean(Parcel in) {
        pay = in.readDouble();
        orderNos = in.readString();
        strings = in.createStringArrayList();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        endTime = in.readString();
        createTime = in.readString();
    }


    public OrderSuccessBean() {

    }

    public double getPay() {
        return pay;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public String getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(pay);//实际支付金额
        if (orderNos == null) {
            orderNos = "";
        }
        parcel.writeString(orderNos);//订单编号
        parcel.writeList(strings);
        if (endTime == null) {
            endTime = "";
        }
        parcel.writeString(endTime);//结束时间
        if (createTime == null) {
            createTime = "";
        }
        parcel.writeString(createTime);//创建时间
    }
}
