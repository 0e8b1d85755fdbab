/*
 * Keeps the logged-in session in fields of the Application object, so every activity reaches the
 * same values through getApplication(). Each field is null until its setter runs, and a restarted
 * process starts with all of them null again.
 */
package com.calmevan.oceanone;

import android.app.Application;

import com.calmevan.oceanone.Models.CartListsModel;
import com.calmevan.oceanone.Models.SortOutModel;

import java.util.List;

/**
 * 应用对象：保存各页面共用的会话数据（只在内存中）
 */
public class Myapplication extends Application {

	private String userId;// 登录后的用户ID
	private String cartId;// 购物车ID
	private String addressID;// 默认地址ID，未设置时为null
	/**
	 * Stores the list reference itself, so a caller that later changes that list also changes what
	 * other screens read here.
	 */
	private List<CartListsModel.ProListEntity> pro_list;// 购物车中选中的商品
	private List<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> brandlist;

	// LoginActivity登录成功时写入，所有请求通过getUserId_2读取
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Paired with setUserId; callers such as OrderDetailActivity send its value as the UserID
	 * request field.
	 */
	public String getUserId_2() {
		return userId;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public List<CartListsModel.ProListEntity> getPro_list() {
		return pro_list;
	}

	public void setPro_list(List<CartListsModel.ProListEntity> pro_list) {
		this.pro_list = pro_list;
	}

	public List<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> getBrandlist() {
		return brandlist;
	}

	public void setBrandlist(List<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> brandlist) {
		this.brandlist = brandlist;
	}
}
