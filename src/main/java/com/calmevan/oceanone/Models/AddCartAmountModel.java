package com.calmevan.oceanone.Models;

/**
 * 修改购物车数量的返回，只有 status 和 message。
 */
public class AddCartAmountModel extends BaseModel {
}
