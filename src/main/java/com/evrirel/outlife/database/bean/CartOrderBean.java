/*
 * Holds one product line of the cart: sku and spu ids, shop, titles, price fields, stock and
 * status codes, check and edit flags, the update time and cartOrderId. It carries data only. Each
 * getter returns the stored value as is and each setter replaces it, with no checks on ranges or
 * nulls.
 */
package com.evrirel.outlife.database.bean;

/**
 * One product in the cart.
 */
public class CartOrderBean {

    /**
     * The ids are boxed and stay null until set.
     */
    private Long skuId;
    private Long spuId;
    private Long shopId;
    private String title;
    private String subTitle;
    private String shopName;
    /**
     * quantity, stock and maxQuantity are boxed and may be null, so check them before unboxing or
     * comparing; nothing here keeps quantity within stock or maxQuantity.
     */
    private Integer quantity;
    /**
     * An Integer, unlike price and disCountPrice, so it holds whole numbers only.
     */
    private Integer crossLinePrice;
    private Double price;
    private String picUrl;
    private String ownSpec;
    private Integer stock;
    /**
     * saleable, state and valid are boxed codes; their values are not checked here.
     */
    private Integer saleable;
    private Integer state;
    private Integer valid;
    /**
     * Kept as plain text and not parsed here.
     */
    private String updateCartProTime;
    /**
     * A primitive long, unlike the other ids, so an unset value is 0, not null.
     */
    private long cartOrderId;
    /**
     * Primitive, so it starts false.
     */
    private boolean checked;
    private Integer maxQuantity;
    /**
     * Free text; its format is not checked here.
     */
    private String tags;
    /**
     * A boxed Boolean that may be null as well as true or false; testing it directly in an if
     * unboxes it and throws NullPointerException on null.
     */
    private Boolean is_edit;
    private Double disCountPrice;

    public CartOrderBean() {
    }

    /**
     * Assigns each argument to the field of the same name in declaration order; many neighbouring
     * parameters share a type, so swapped arguments still compile.
     */
    public CartOrderBean(Long skuId, Long spuId, Long shopId, String title, String subTitle,
                         String shopName, Integer quantity, Integer crossLinePrice, Double price,
                         String picUrl, String ownSpec, Integer stock, Integer saleable,
                         Integer state, Integer valid, String updateCartProTime, long cartOrderId,
                         boolean checked, Integer maxQuantity, String tags, Boolean is_edit,
                         Double disCountPrice) {
        this.skuId = skuId;
        this.spuId = spuId;
        this.shopId = shopId;
        this.title = title;
        this.subTitle = subTitle;
        this.shopName = shopName;
        this.quantity = quantity;
        this.crossLinePrice = crossLinePrice;
        this.price = price;
        this.picUrl = picUrl;
        this.ownSpec = ownSpec;
        this.stock = stock;
        this.saleable = saleable;
        this.state = state;
        this.valid = valid;
        this.updateCartProTime = updateCartProTime;
        this.cartOrderId = cartOrderId;
        this.checked = checked;
        this.maxQuantity = maxQuantity;
        this.tags = tags;
        this.is_edit = is_edit;
        this.disCountPrice = disCountPrice;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public Long getSpuId() {
        return spuId;
    }

    public void setSpuId(Long spuId) {
        this.spuId = spuId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getCrossLinePrice() {
        return crossLinePrice;
    }

    public void setCrossLinePrice(Integer crossLinePrice) {
        this.crossLinePrice = crossLinePrice;
    }

    public Double getPrice() {
        // May return null; unboxing it without a check throws NullPointerException.
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getOwnSpec() {
        return ownSpec;
    }

    public void setOwnSpec(String ownSpec) {
        this.ownSpec = ownSpec;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getSaleable() {
        return saleable;
    }

    public void setSaleable(Integer saleable) {
        this.saleable = saleable;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public String getUpdateCartProTime() {
        return updateCartProTime;
    }

    public void setUpdateCartProTime(String updateCartProTime) {
        this.updateCartProTime = updateCartProTime;
    }

    /**
     * Never null; returns 0 when never set.
     */
    public long getCartOrderId() {
        return cartOrderId;
    }

    public void setCartOrderId(long cartOrderId) {
        this.cartOrderId = cartOrderId;
    }

    /**
     * Reads the primitive flag, so it is never null, unlike getIs_edit.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * May return null.
     */
    public Boolean getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(Boolean is_edit) {
        this.is_edit = is_edit;
    }

    /**
     * Returns null when no discount price was set.
     */
    public Double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(Double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }
}
