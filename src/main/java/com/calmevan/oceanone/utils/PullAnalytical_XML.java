/*
 * Reads the bundled ChinaArea.xml asset with an XML pull parser and builds a three-level list:
 * provinces, each holding City entries as MyAreaModel, each holding Piecearea entries as
 * MyCityModel. A model is created on each start tag and attached to its parent on the matching end
 * tag, so the parse depends on strict nesting. The first attribute of the area root is kept in a
 * static field and copied onto the first province after parsing. Any exception is printed, and the
 * list built so far is returned.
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

public class PullAnalytical_XML {
	/**
	 * Static, so it keeps the last version read across calls; a file with no area tag leaves the
	 * earlier value in place.
	 */
	static String version = "";

	/**
	 * The pathName argument is not read, because the asset name is fixed. The result is null when
	 * the failure comes before the start-document event, for example when the asset cannot be
	 * opened.
	 */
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
					.open("ChinaArea.xml");
			// The parser owns the stream from here; it is closed after the last tag.
			pullParser.setInput(in, "UTF-8");
			// 判断扫描到哪儿了
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName() is null for document and text events, so the comparisons below put the
				// constant first to avoid a NullPointerException.
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 解析到文档的头,第一次

					provincelists = new ArrayList<MyProvinceModel>();

					break;
				case XmlPullParser.START_TAG:// 读到了属性获着标签
					if ("area".equals(nodeName)) {
						// Takes the first attribute by position, not by name; a tag with no
						// attributes throws, and the catch ends the parse.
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
									.getAttributeValue(null, "provinceID"));
							provinceModel.setProvincename(pullParser
									.getAttributeValue(null, "province"));
						} else {
							// 读到了City标签了
							if ("City".equals(nodeName)) {

								citylist = new ArrayList<MyCityModel>();
								// 创建一个市级对象
								areaModel = new MyAreaModel();
								areaModel.setAreaid(pullParser
										.getAttributeValue(null, "CityID"));
								areaModel.setAreaname(pullParser
										.getAttributeValue(null, "City"));
							} else {
								// 读到了县级标签了
								if ("Piecearea".equals(nodeName)) {

									cityModel = new MyCityModel();
									// 创建一个县级对象
									cityModel.setCityid(pullParser
											.getAttributeValue(null,
													"PieceareaID"));
									cityModel.setCityname(pullParser
											.getAttributeValue(null,
													"Piecearea"));

								}
							}

						}

					}
					break;
				case XmlPullParser.END_TAG:// 读到结束标签
					if ("area".equals(nodeName)) {

					}
					if ("province".equals(nodeName)) {
						provincelists.add(provinceModel);
						provinceModel = null;

					}
					if ("City".equals(nodeName)) {

						arealist.add(areaModel);

						// Needs an open province: a City outside a province leaves provinceModel
						// null, and the exception stops the parse. The same list object is set
						// again after each City.
						provinceModel.setProvincechildlist(arealist);

						areaModel = null;
					}
					if ("Piecearea".equals(nodeName)) {
						citylist.add(cityModel);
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

		return provincelists;
	}

	public void run() {
	}

}
