package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform enum: the four targets the share sheet offers.
 */
public enum SHARE_MEDIA {
	QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
