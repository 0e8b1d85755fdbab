/*
 * Follows the same pull-parse flow as the ChinaArea reader, but over the getAryAreaDataView.xml
 * asset, whose root is data and whose levels are province, area and city. Each level stores its id
 * and name in the same areaid and areaname attributes, so only the tag name tells the levels
 * apart. The result is a list of provinces holding MyAreaModel entries, which hold MyCityModel
 * entries, with the data version set on the first province.
 */
package com.calmevan.oceanone.utils;

import android.content.Context;
import android.util.Log;

import com.calmevan.oceanone.Models.MyAreaModel;
import com.calmevan.oceanone.Models.MyCityModel;
import com.calmevan.oceanone.Models.MyProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullAnalytical_XML_aquajoy {
	/**
	 * Kept apart from the other parser's version field, and it persists between calls to this
	 * method.
	 */
	static String version = "";

	public static List<MyProvinceModel> pullParseXml(Context context,
			String pathName) {
		List<MyProvinceModel> provincelists = null;
		MyProvinceModel provinceModel = null;
		List<MyAreaModel> arealist = null;
		MyAreaModel areaModel = null;
		List<MyCityModel> citylist = null;
		MyCityModel cityModel = null;
		try {
			// 创建出xml解析工厂
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// 获得遍历器
			XmlPullParser pullParser = factory.newPullParser();
			// 获得要解析的xml
			InputStream in = context.getResources().getAssets()
					.open("getAryAreaDataView.xml");
			pullParser.setInput(in, "UTF-8");
			// 判断扫描到哪儿了
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 解析到文档的头,第一次

					provincelists = new ArrayList<MyProvinceModel>();

					break;
				case XmlPullParser.START_TAG:// 读到了属性获着标签
					if ("data".equals(nodeName)) {
						// Only the first attribute of data is read, whatever its name.
						version = pullParser.getAttributeValue(0);
						Log.i("version", "" + version);
					} else {
						// 获得name标签的属性的值,注意返回的是String;
						// 读到province标签了

						if ("province".equals(nodeName)) {

							provinceModel = new MyProvinceModel();
							arealist = new ArrayList<MyAreaModel>();
							if (provincelists.size() < 0) {
								provinceModel.setVersion(version);
								Log.i("version", "" + version);
							}
							// 给模型对象设置数据
							provinceModel.setProvinceid(pullParser
									.getAttributeValue(null, "areaid"));
							provinceModel.setProvincename(pullParser
									.getAttributeValue(null, "areaname"));
						} else {
							// 读到了area标签了
							if ("area".equals(nodeName)) {

								// Each area starts a new city list, so cities attach only to the
								// area that encloses them.
								citylist = new ArrayList<MyCityModel>();
								// 创建一个市级对象
								areaModel = new MyAreaModel();
								areaModel.setAreaid(pullParser
										.getAttributeValue(null, "areaid"));
								areaModel.setAreaname(pullParser
										.getAttributeValue(null, "areaname"));
							} else {
								// 读到了县级标签了
								if ("city".equals(nodeName)) {

									cityModel = new MyCityModel();
									// 创建一个县级对象
									cityModel.setCityid(pullParser
											.getAttributeValue(null, "areaid"));
									cityModel
											.setCityname(pullParser
													.getAttributeValue(null,
															"areaname"));

								}
							}

						}

					}
					break;
				case XmlPullParser.END_TAG:// 读到结束标签
					if ("data".equals(nodeName)) {

					}
					if ("province".equals(nodeName)) {
						provincelists.add(provinceModel);
						provinceModel = null;

					}
					if ("area".equals(nodeName)) {

						// On the end tag of an area, the area is added to the current province's
						// list. An area outside a province leaves arealist or provinceModel null,
						// and the catch ends the parse early.
						arealist.add(areaModel);

						provinceModel.setProvincechildlist(arealist);

						areaModel = null;
					}
					if ("city".equals(nodeName)) {
						citylist.add(cityModel);
						// Sets the same list again after each city; a city outside an area fails
						// the same way.
						areaModel.setAreachildlist(citylist);
						cityModel = null;

					}
					break;
				default:
					break;
				}

				// 扫描下一个标签
				eventType = pullParser.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Writes the version onto the first province, when one was parsed.
		if (!version.equals("") && provincelists != null && provincelists.size() > 0) {
			MyProvinceModel firstProvince = provincelists.get(0);
			firstProvince.setVersion(version);
			provincelists.set(0, firstProvince);
		}

		// May be null, or only partly filled, when parsing failed.
		return provincelists;
	}

	public void run() {
	}

}
