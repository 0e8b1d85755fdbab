package com.calmevan.oceanone.Models;

/**
 * 购物车数量。CartAmount is top-level here, unlike AddCartModel where it sits under result.
 */
public class CartCountModel extends BaseModel {

    /**
     * Stays 0 if the response leaves out CartAmount.
     */
    private int CartAmount;

    public int getCartAmount() {
        return CartAmount;
    }
}
