/*
 * Holds the parsed brand-list response: an int status, a message and a list of brand entries. Only
 * status and the list have getters, while toString prints all three fields.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 全部品牌。Each brand has the same fields as SortOutModel's ProductBrandListEntity
 * (BrandID, BrandName).
 */
public class BrandModel {

    private int status;
    private String message;
    private List<BrandListEntity> BrandList;

    public int getStatus() {
        return status;
    }

    public List<BrandListEntity> getBrandList() {
        return BrandList;
    }

    @Override
    public String toString() {
        return "BrandModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", BrandList=" + BrandList +
                '}';
    }

    /**
     * Adds no members; it only gives the list elements their own type while reusing the brand
     * fields it inherits.
     */
    public static class BrandListEntity extends SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity {
    }
}
