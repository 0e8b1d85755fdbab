/*
 * Pairs a category name with its list of image addresses; both are read-only after parsing.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

/**
 * 一个分类名和它的图片地址列表（LinearSortOutAdapter 每行三张）。
 */
public class ListResetModel {

    private String name;
    private List<String> listthree;

    public String getName() {
        return name;
    }

    public List<String> getListthree() {
        return listthree;
    }
}
