/*
 * Holds an order's detail in two layers: the nested Order carries the order's own number, status
 * codes, people, delivery data and money fields, and the outer bean adds the goods list as raw
 * text, supplier contact, region names, several time strings, trade and transport type codes, the
 * amount actually paid and refund details. All fields are mutable and start null; the class
 * neither parses nor checks anything, so callers read the parts they need and convert the text
 * fields themselves.
 */
package com.evrirel.outlife.database.bean;

/**
 * Reply of get_order_details.
 */
public class OrderBean {

    /**
     * Null until set, so any getter call chained through getOrder() needs a null check first.
     */
    private Order order;
    /** JSON array text of the goods, parsed by callers into AllOrderChildBean. */
    private String list;
    /**
     * Separate from Order.supplierName; nothing here relates the two values.
     */
    private String name;
    private String supplierPhone;
    private String supplierAddress;
    private String supplierRemark;
    /**
     * Province, city and area are three separate strings; nothing in this class joins them into
     * one address.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * All time values here are unparsed strings, so they must be parsed before comparing;
     * comparing the strings themselves orders them correctly only when they share one fixed
     * format.
     */
    private String time;
    private String createTime;
    /** Server time, for the countdown to endTime. */
    private String currentTime;
    private String endTime;
    /**
     * Boxed codes with no values defined here; check for null before unboxing, or compare with
     * equals.
     */
    private Integer tradeType;
    private Integer transType;
    /**
     * A Double amount kept apart from Order.orderAmountTotal; nothing here derives one from the
     * other.
     */
    private Double realMoney;
    /**
     * Refund fields are plain text and stay null unless set.
     */
    private String refundType;
    private String refundNo;
    private String refundTime;
    private String refundCause;

    /** The order itself; the outer bean adds supplier, refund and timing details. */
    public static class Order {

        /**
         * Order number is text, so long values and leading zeros keep their exact form.
         */
        private String orderNo;
        private String orderType;
        /**
         * Status as a boxed code; this class defines no values for it and unboxing a null one
         * throws.
         */
        private Integer orderStatus;
        /**
         * Boxed code, null until set.
         */
        private Integer jsType;
        private String supplierName;
        private String deliveryType;
        private String address;
        private String receiver;
        private String receiverPhone;
        private String leaveMessage;
        /**
         * Write-off code and liftNum are text, so any leading zeros are kept.
         */
        private String writeOffCode;
        private String liftNum;
        /**
         * Boxed count; unboxing it while null throws a NullPointerException.
         */
        private Integer goodsCount;
        /**
         * Money fields are Double, so 0.1 plus 0.2 gives 0.30000000000000004 and displayed sums
         * need rounding.
         */
        private Double packageMoney;
        private Double logisticsFee;
        private Double coupon;
        private Double discount;
        /**
         * Stored as set; nothing here recomputes it from packageMoney, logisticsFee, coupon and
         * discount.
         */
        private Double orderAmountTotal;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Integer getJsType() {
            return jsType;
        }

        public void setJsType(Integer jsType) {
            this.jsType = jsType;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getLeaveMessage() {
            return leaveMessage;
        }

        public void setLeaveMessage(String leaveMessage) {
            this.leaveMessage = leaveMessage;
        }

        public String getWriteOffCode() {
            return writeOffCode;
        }

        public void setWriteOffCode(String writeOffCode) {
            this.writeOffCode = writeOffCode;
        }

        public String getLiftNum() {
            return liftNum;
        }

        public void setLiftNum(String liftNum) {
            this.liftNum = liftNum;
        }

        public Integer getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(Integer goodsCount) {
            this.goodsCount = goodsCount;
        }

        public Double getPackageMoney() {
            return packageMoney;
        }

        public void setPackageMoney(Double packageMoney) {
            this.packageMoney = packageMoney;
        }

        public Double getLogisticsFee() {
            return logisticsFee;
        }

        public void setLogisticsFee(Double logisticsFee) {
            this.logisticsFee = logisticsFee;
        }

        public Double getCoupon() {
            return coupon;
        }

        public void setCoupon(Double coupon) {
            this.coupon = coupon;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public Double getOrderAmountTotal() {
            return orderAmountTotal;
        }

        public void setOrderAmountTotal(Double orderAmountTotal) {
            this.orderAmountTotal = orderAmountTotal;
        }
    }

    /**
     * Returns the nested instance itself, so setters called on it change this bean's order.
     */
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Raw text returned unchanged on every call; parsing it is left to the caller.
     */
    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public String getSupplierRemark() {
        return supplierRemark;
    }

    public void setSupplierRemark(String supplierRemark) {
        this.supplierRemark = supplierRemark;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public Integer getTransType() {
        return transType;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public Double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(Double realMoney) {
        this.realMoney = realMoney;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundCause() {
        return refundCause;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }
}
