/*
 * Holds one list of SortOutModel's nested ProductListEntity records, so moving or renaming that
 * nested class breaks this type.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class SortDoubleModel {

    private List<SortOutModel.ProductTypeListEntity.ProductListEntity> doubleList;

    public List<SortOutModel.ProductTypeListEntity.ProductListEntity> getDoubleList() {
        return doubleList;
    }

    public void setDoubleList(List<SortOutModel.ProductTypeListEntity.ProductListEntity> doubleList) {
        this.doubleList = doubleList;
    }
}
