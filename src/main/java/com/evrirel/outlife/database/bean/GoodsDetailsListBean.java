/*
 * Mutable record of one sku: its key, title, picture text, its spec option text, price and stock.
 */
package com.evrirel.outlife.database.bean;

/**
 * Sku of a goods with price and stock.
 */
public class GoodsDetailsListBean {

    private Long id;
    private String title;
    private String images;
    /** Chosen spec options of this sku, matched against the selection. */
    private String indexes;
    /**
     * A Double, so arithmetic on prices can carry binary rounding; 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private Double price;
    /**
     * Boxed and null until set; unboxing a null stock for a comparison throws a
     * NullPointerException.
     */
    private Integer stock;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getIndexes() {
        return indexes;
    }

    public void setIndexes(String indexes) {
        this.indexes = indexes;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }
}
