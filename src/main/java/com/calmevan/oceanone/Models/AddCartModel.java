/*
 * Carries the cart add or remove reply. With only getters, the fields are filled by reflection,
 * and under Gson each field name must match its JSON key, case included.
 */
package com.calmevan.oceanone.Models;

/**
 * 加入/删除购物车的返回：购物车ID和购物车里的总件数。
 */
public class AddCartModel extends BaseModel {

    private String CartID;
    private ResultEntity result;

    public String getCartID() {
        return CartID;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private int CartAmount;

        public int getCartAmount() {
            return CartAmount;
        }
    }
}
