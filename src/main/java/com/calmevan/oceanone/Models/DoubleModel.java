/*
 * Wraps a single list of ProductsListModel.ProListEntity values behind a getter and setter that
 * pass the same list reference through unchanged.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class DoubleModel {

    private List<ProductsListModel.ProListEntity> doubleList;

    public List<ProductsListModel.ProListEntity> getDoubleList() {
        return doubleList;
    }

    public void setDoubleList(List<ProductsListModel.ProListEntity> doubleList) {
        this.doubleList = doubleList;
    }
}
