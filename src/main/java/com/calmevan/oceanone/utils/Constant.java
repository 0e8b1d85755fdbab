/*
 * Holds the app's shared constants: integer request codes for starting screens that return a
 * result and, in the nested MyHttpClient class, the full URL of each server endpoint. Every URL is
 * built by appending a path to SERVER_HOST, so changing that one host moves all endpoints
 * together. From CHOOSESEX onward the request codes come in pairs: an outgoing code followed by
 * its return code, one higher.
 */
package com.calmevan.oceanone.utils;

/**
 * Each request code is a distinct value in the run 10009 to 10026, so a result handler can tell
 * them apart; a new code needs a value outside that run to avoid a clash.
 */
public class Constant {

	/********************对应选择意图的请求码****************************/
	
	/**跳转到登录页的请求码*/
	public static final int ARROWTOLOGIN = 10009;
	/**选择照片后，转到收获中心的****/
	public static final int CROPTO_CENTER = 10010;
	/**选择性别请求码*/
	public static final int CHOOSESEX = 10011;
	/**选择性别返回请求码*/
	public static final int CHOOSESEXBACK = 10012;
	/**选择收货地址*/
	public static final int CHOOSEADDR = 10013;
	/**选择收货返回地址*/
	public static final int CHOOSEADDRBACK = 10014;
	
	/*添加地址*/
	public static final int ADDINFOR = 10015;
	
	/**
	 * Return code paired with ADDINFOR (10015 + 1).
	 */
	public static final int ADDBACK = 10016;
	
	//修改昵称
	public static final int EDiT_NICKNAME = 10017;
	
	/**
	 * Return code paired with EDiT_NICKNAME, one above it.
	 */
	public static final int BACK_NICKNAME = 10018;
	
	//修改邮箱
	public static final int EDiT_EMAIL = 10019;
	
	/**
	 * Return code paired with EDiT_EMAIL.
	 */
	public static final int BACK_EMAIL = 10020;
	//支付继续
	public static final int CHOOSE_PAY = 10021;
	
	/**
	 * Return code paired with CHOOSE_PAY.
	 */
	public static final int BACK_PAY = 10022;
	//优惠券
	public static final int CHOOSE_VOUCHER = 10023;
	
	/**
	 * Return code paired with CHOOSE_VOUCHER.
	 */
	public static final int BACK_VOUCHER = 10024;
	
	//招行支付
	
	public static final int CMBPAY = 10025;
	
	/**
	 * Return code paired with CMBPAY; at 10026 it is the highest code defined here.
	 */
	public static final int CMBPAYBACK = 10026;
	/************************************************************************
	 * 							http链接
	 ***********************************************************************/

	public static class MyHttpClient {
		/**
		 * 服务器
		 */
		public static final String SERVER_HOST = "https://www.shop.example";

		/**
		 * 登录网址
		 */
		public static final String LOGIN = SERVER_HOST + "/api/member/login.ashx";

		/**
		 * http获取产品类型链接
		 */
		public static final String GETTYPE = SERVER_HOST
				+ "/api/type/getType.ashx";
		/**
		 * http获取产品id链接
		 */
		public static final String GETPRODUCTTYPE = SERVER_HOST
				+ "/api/type/getProductType.ashx";
		/**
		 * http中获取产品信息的链接
		 */
		public static final String GETPRODUCT = SERVER_HOST
				+ "/api/product/getproduct.ashx";
		/**
		 * http获取热销产品链接
		 */
		public static final String GETPRODUCTBRAND = SERVER_HOST
				+ "/api/type/GetProductBrand.ashx";

		/**
		 * http获取旅游列表信息的
		 */
		public static final String GETLOGISTICS = SERVER_HOST
				+ "/api/type/GetLogistics.ashx";

		/**
		 * http注册
		 */
		public static final String REGISTER = SERVER_HOST
				+ "/api/member/register.ashx";

		/**
		 * http发送短信
		 */
		public static final String SENDSMS = SERVER_HOST
				+ "/api/member/SendSms.ashx";

		
		/**
		 * http获取会员信息
		 */
		public static final String GETMEMBERINFO = SERVER_HOST
				+ "/api/member/getMemberInfo.ashx";
		/**
		 * 修改密码的链接方法
		 */
		public static final String CHANGEPWD = SERVER_HOST
				+ "/api/member/ChangePwd.ashx";
		/**
		 * 获取更多的地址
		 */
		public static final String GETADDRESS = SERVER_HOST
				+ "/api/center/getaddress.ashx";
		/**
		 * 获取订单数量
		 */
		public static final String GETFORM = SERVER_HOST
				+ "/api/center/getform.ashx";

		/**
		 * 获取优惠券信息
		 */
		public static final String GETCOUPONS = SERVER_HOST
				+ "/api/center/getcoupons.ashx";

		/**
		 * 获取物流
		 */
		public static final String GETSHOPPING = SERVER_HOST
				+ "/api/shoppingCart/getshopping.ashx";
		
		/**
		 * 获取购物车信息
		 */
		public static final String  GETSHOPPCART = SERVER_HOST
				+"/api/shoppingCart/getShoppCart.ashx";
		
		/**
		 * 获取购物车数量
		 */
		public static final String GETSHOPPCOUNT=SERVER_HOST
				+"/api/shoppingCart/getShoppCount.ashx";
		
		/**
		 * 提交大订单,订单状态...
		 */
		public static final String UPDATEORDRES=SERVER_HOST
				+"/api/center/UpdateOrdres.ashx";
		
		/**
		 * 获取图片签名
		 */
		public static final String GETSIGN=SERVER_HOST
				+"/api/type/GetSign.ashx";
		
		/**
		 * 获取产品的详情
		 */
		public static final String GETPRODUCTDETAIL=SERVER_HOST
				+"/api/product/getProductDetail.ashx";
		
		/**
		 * 获取省市区数据
		 */
		public static final String AREACODEINFO=SERVER_HOST
				+"/api/type/AreaCodeInfo.ashx";
		
		/**
		 * 获取银行的信息
		 */
		public static final String BAINFO = SERVER_HOST
				+"/api/type/BAInfo.ashx";
		
		/**
		 * 获取支付方式
		 */
		public static final String GETPAYMENTTYPE = SERVER_HOST
				+"/api/type/getPaymentType.ashx";
		
		/**
		 * 获取订单的运费方式
		 */
		public static final String GETORDERADD = SERVER_HOST
				+"/api/type/getOrderAdd.ashx";
		
		/**
		 * 获取支付宝交易参数
		 */
		public static final String GETALIPAY = SERVER_HOST
				+"/api/alipay/getalipay.ashx";
		
		/**
		 * 修改头像
		 */
		public static final String SAVEHEADPHOTO = SERVER_HOST
				+"/api/member/saveHeadPhoto.ashx";
		
		/**
		 * 获取表单
		 */
		public static final String GETORDER = SERVER_HOST
				+"/api/center/GetOrder.ashx";
		
		/**
		 * 收藏产品
		 */
		public static final String SHOUSUO = SERVER_HOST
				+"/api/product/ShouSuo.ashx";
		
		/**
		 * 获取收藏列表
		 */
		public static final String GETMEMBERFAVORITE = SERVER_HOST
				+"/api/member/GetMemberFavorite.ashx";
		
		/**
		 * Return-goods endpoint under /api/type. Like every URL here it is a compile-time constant
		 * expression, so Java inlines the string into the classes that use it, and they must be
		 * recompiled when SERVER_HOST changes.
		 */
		public static final String GETRETURNGOODS = SERVER_HOST
				+"/api/type/GetReturnGoods.ashx";
		
	}

}
