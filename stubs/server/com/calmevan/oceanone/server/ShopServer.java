/*
 * Serves the app's shop API from one in-memory JSON tree. handle merges the query string and the
 * form or multipart body into one case-insensitive map. route then runs under the server's lock,
 * picks a handler by the lowercased path, and otherwise looks up an uploaded file. Handlers change
 * members, carts, orders and stock in place, and new records take their IDs from the shared seq
 * counter. A thrown Fail becomes a 200 reply whose failure status form depends on the endpoint;
 * other runtime errors give 500. JSON results go out as JSON, byte arrays as images, "redirect:"
 * strings as 302, other strings as HTML, and null as 404.
 */
package com.calmevan.oceanone.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * 替身：代替商城后台（app 里写成 www.shop.example 等多个域名的 /api/... .ashx 接口，约定见 shared/notes/api.md）。
 * Stand-in for the shop backend: the JDK's HTTP server on 127.0.0.1, state in memory, seeded from
 * stubs/server/shop-seed.json (path relative to the working directory, else /shop-seed.json on the classpath).
 * Paths are matched alone, hosts are ignored. SMS codes are printed on stdout.
 */
public class ShopServer implements HttpHandler {

	/** 失败时 status 是整数 0 的接口（其余是字符串 "0"） */
	private static final Set<String> INT_STATUS = Set.of("saveheadphoto", "getaddress", "areacodeinfo", "getproducttype",
			"getproductbrand", "getproduct", "shousuo", "getorderadd", "getpaymenttype", "updateordres", "getlogistics",
			"getreturngoods", "getorder");
	private static final int PAGE_SIZE = 6, ORDER_PAGE_SIZE = 10;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final Map<String, String[]> sms = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final JsonObject db;
	private final JsonArray members, products;
	private HttpServer http;
	private String base;
	private int seq = 2000;

	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	public static ShopServer start() throws IOException {
		return start(0);
	}

	public static ShopServer start(int port) throws IOException {
		ShopServer s = new ShopServer();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s);
		s.http.start();
		s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
		return s;
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
	}

	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** 最近发给该手机号、还没用掉的验证码，没有则 null */
	public synchronized String smsCode(String phone) {
		String[] v = sms.get(phone);
		return v == null ? null : v[0];
	}

	ShopServer() throws IOException {
		File f = new File("stubs/server/shop-seed.json");
		InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : ShopServer.class.getResourceAsStream("/shop-seed.json");
		if (in == null) throw new IOException("shop-seed.json not found");
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(r).getAsJsonObject();
		}
		members = db.getAsJsonArray("members");
		products = db.getAsJsonArray("products");
		// 种子订单：按商品现价算出明细和金额
		for (JsonObject m : objs(members)) {
			for (JsonObject o : objs(m.getAsJsonArray("orders"))) {
				JsonArray items = new JsonArray();
				for (JsonElement e : o.getAsJsonArray("items")) {
					items.add(item(product(e.getAsJsonArray().get(0).getAsString()), e.getAsJsonArray().get(1).getAsInt()));
				}
				o.add("items", items);
				shipTo(o, find(m.getAsJsonArray("addresses"), "ID", s(o, "Address")));
				copy(price(m, items, s(o, "PayType"), "", ""), o);
			}
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json;charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) {
				multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p, files);
			} else {
				form(new String(body, StandardCharsets.UTF_8), p);
			}
			Object r;
			synchronized (this) {
				r = route(path, p, files);
			}
			if (r == null) {
				code = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
			} else if (r instanceof byte[]) {
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				out = (byte[]) r;
			} else if (r instanceof String && ((String) r).startsWith("redirect:")) {
				code = 302;
				ex.getResponseHeaders().add("Location", ((String) r).substring(9));
				out = new byte[0];
			} else if (r instanceof String) {
				type = "text/html;charset=utf-8";
				out = ("<html><body>" + r + "</body></html>").getBytes(StandardCharsets.UTF_8);
			} else {
				out = gson.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
		String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase().replace(".ashx", "");
		try {
			switch (path.toLowerCase()) {
				case "/api/member/login.ashx": return login(p);
				case "/api/member/sendsms.ashx": return sendSms(p);
				case "/api/member/register.ashx": return register(p);
				case "/api/member/changepwd.ashx": return changePwd(p);
				case "/api/member/getmemberinfo.ashx": return memberInfo(p);
				case "/api/member/saveheadphoto.ashx": return headPhoto(p, files);
				case "/api/member/getmemberfavorite.ashx": return favorite(p);
				case "/api/type/getsign.ashx": return sign(p);
				case "/api/center/getcoupons.ashx": return coupons(p);
				case "/api/center/getaddress.ashx": return address(p);
				case "/api/type/areacodeinfo.ashx": return areas();
				case "/api/type/bainfo.ashx": return baInfo(p);
				case "/api/type/gettype.ashx": return types();
				case "/api/type/getproducttype.ashx": return subTypes(p);
				case "/api/type/getproductbrand.ashx": return put(ok(1), "BrandList", db.get("brands"));
				case "/api/product/getproduct.ashx":
				case "/api/product/shousuo.ashx": return productList(p);
				case "/api/product/getproductdetail.ashx": return detail(p);
				case "/api/shoppingcart/getshoppcart.ashx": return cart(p);
				case "/api/shoppingcart/getshoppcount.ashx": return put(ok("1"), "CartAmount", cartAmount(owner(p)));
				case "/api/shoppingcart/getshopping.ashx": return cartList(p);
				case "/api/type/getorderadd.ashx": return orderAdd(p);
				case "/api/type/getpaymenttype.ashx": return put(ok(1), "PayWayList", db.get("payTypes"));
				case "/api/center/getform.ashx": return orderList(p);
				case "/api/center/updateordres.ashx": return updateOrder(p);
				case "/api/center/getorder.ashx": return payUrls(put(ok(1), "ordInfo", orderView(order(p("OrderID", p)))), p("OrderID", p));
				case "/api/type/getlogistics.ashx": return logistics(p);
				case "/api/type/getreturngoods.ashx": return returns(p);
				case "/api/pay/cmbpay.aspx": return payPage(p);
				case "/api/pay/cmbback.aspx": return "支付完成";
				case "/m/detail.aspx": {
					JsonObject x = product(p("id", p));
					return x == null ? null : "<h3>" + s(x, "ProName") + "</h3><p>" + s(x, "ProDesc") + "</p>";
				}
				default: return uploads.get(path);
			}
		} catch (Fail f) {
			String t = p("type", p);
			Object bad = name.equals("getsign") || name.equals("getmemberinfo") && t.equals("2") || name.equals("bainfo") && t.equals("1")
					? "-1" : INT_STATUS.contains(name) ? (Object) 0 : "0";
			if (name.equals("login")) {
				return obj("issuccess", "0", "message", f.getMessage());
			}
			return ok(bad, f.getMessage());
		}
	}

	// ---------------------------------------------------------------- 会员

	private JsonObject login(Map<String, String> p) {
		String account = p("Account", p);
		JsonObject m = null;
		for (JsonObject x : objs(members)) {
			if (!account.isEmpty() && (s(x, "account").equals(account) || s(x, "Phone").equals(account))) m = x;
		}
		if (m == null) throw new Fail("账号不存在");
		if (!s(m, "password").equals(p("Password", p))) throw new Fail("密码错误");
		return obj("issuccess", "1", "message", "登录成功", "UserID", s(m, "id"), "UserCartID", s(m, "cartId"));
	}

	private JsonObject sendSms(Map<String, String> p) {
		String phone = phone(p("phone", p));
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
		System.out.println("SMS " + phone + " 验证码 " + code);
		return ok("1", "验证码已发送");
	}

	private void checkCode(String phone, String code) {
		String[] v = sms.get(phone);
		if (v == null || !v[0].equals(code) || System.currentTimeMillis() - Long.parseLong(v[1]) > 10 * 60 * 1000) {
			throw new Fail("验证码错误或已过期");
		}
		sms.remove(phone);
	}

	private JsonObject register(Map<String, String> p) {
		String phone = phone(p("Phone", p)), password = p("Password", p);
		if (password.isEmpty()) throw new Fail("密码不能为空");
		if (memberByPhone(phone) != null) throw new Fail("该手机号已注册");
		checkCode(phone, p("CodeNum", p));
		JsonObject m = obj("id", seq++, "account", phone, "password", password, "Phone", phone,
				"Nickname", "会员" + phone.substring(7), "Sex", 0, "UserGrade", 0, "Email", "", "Province", "", "City", "",
				"Integral", 0, "HeadPhoto", "", "cartId", String.valueOf(seq++));
		for (String k : new String[]{"addresses", "coupons", "favorites", "cart", "orders", "returns"}) m.add(k, new JsonArray());
		members.add(m);
		JsonObject c = find(db.getAsJsonArray("coupons"), "CodeID", s(db, "newMemberCoupon"));
		String info = "";
		if (c != null) {
			m.getAsJsonArray("coupons").add(obj("ID", seq++, "CodeID", i(c, "CodeID"), "Used", 0));
			info = "已赠送优惠券“" + s(c, "CodeName") + "”，";
		}
		return put(ok("1", "注册成功"), "messageInfo", info);
	}

	private JsonObject changePwd(Map<String, String> p) {
		String password = p("password", p);
		JsonObject m;
		if (p("type", p).equals("1")) {
			m = memberByPhone(phone(p("phone", p)));
			if (m == null) throw new Fail("该手机号未注册");
			checkCode(s(m, "Phone"), p("codenum", p));
		} else if (p("type", p).equals("2")) {
			m = me(p);
			if (!s(m, "password").equals(p("oldpassword", p))) throw new Fail("旧密码输入错误");
		} else throw new Fail("参数错误");
		if (password.isEmpty()) throw new Fail("密码不能为空");
		m.addProperty("password", password);
		return ok("1", "密码修改成功");
	}

	private JsonObject memberInfo(Map<String, String> p) {
		JsonObject m = me(p);
		if (p("type", p).equals("1")) {
			String account = p("account", p), sex = p("Sex", p);
			for (JsonObject x : objs(members)) {
				if (x != m && !account.isEmpty() && s(x, "account").equals(account)) throw new Fail("该账号已被使用");
			}
			if (!sex.isEmpty() && !sex.matches("[012]")) throw new Fail("性别不正确");
			for (String k : new String[]{"account", "HeadPhoto", "Nickname", "Email", "Phone"}) {
				if (!p(k, p).isEmpty()) m.addProperty(k, p(k, p));
			}
			if (!sex.isEmpty()) m.addProperty("Sex", Integer.parseInt(sex));
		} else if (!p("type", p).equals("2")) throw new Fail("参数错误");
		JsonObject info = new JsonObject();
		for (String k : new String[]{"account", "HeadPhoto", "Nickname", "Sex", "UserGrade", "Email", "Phone", "Province", "City", "Integral"}) {
			info.add(k, m.get(k));
		}
		boolean update = p("type", p).equals("1");
		return put(ok(update ? "1" : "0", update ? "修改成功" : ""), "memberInfo", info);
	}

	private JsonObject headPhoto(Map<String, String> p, Map<String, byte[]> files) {
		JsonObject m = me(p);
		byte[] b = files.get("HttpFileCollection");
		if (b == null || b.length == 0) throw new Fail("没有收到图片");
		String file = p("HttpFileCollection", p).toLowerCase();
		String path = "/upload/head/" + s(m, "id") + "_" + seq++ + (file.endsWith(".png") ? ".png" : ".jpg");
		uploads.put(path, b);
		m.addProperty("HeadPhoto", path);
		return put(ok(1, "上传成功"), "HeadPhoto", path);
	}

	private JsonObject favorite(Map<String, String> p) {
		JsonObject m = me(p);
		JsonArray favs = m.getAsJsonArray("favorites");
		switch (p("type", p)) {
			case "0":
				JsonObject x = product(p("SourceID", p));
				if (x == null) throw new Fail("商品不存在");
				if (find(favs, "SourceID", s(x, "ID")) != null) throw new Fail("已经收藏过了");
				favs.add(obj("ID", seq++, "SourceID", i(x, "ID")));
				return ok("1", "收藏成功");
			case "2":
				JsonObject f = find(favs, "ID", p("id", p));
				if (f == null) throw new Fail("收藏不存在");
				favs.remove(f);
				return ok("1", "删除成功");
			case "3":
				JsonArray list = new JsonArray();
				for (JsonObject y : objs(favs)) {
					JsonObject pro = product(s(y, "SourceID"));
					list.add(obj("ID", i(y, "ID"), "UserID", i(m, "id"), "SourceID", i(pro, "ID"), "SourceTable", "Product",
							"ProName", s(pro, "ProName"), "ProDesc", s(pro, "ProDesc"), "SalePrice", m2(d(pro, "SalePrice")),
							"UpLoadID", image(pro)));
				}
				return put(ok("1"), "ressList", list);
			default: throw new Fail("参数错误");
		}
	}

	private JsonObject sign(Map<String, String> p) {
		JsonObject m = me(p);
		String today = LocalDate.now().toString();
		if (today.equals(s(m, "signDate"))) throw new Fail("今天已经签到过了");
		int count = LocalDate.now().minusDays(1).toString().equals(s(m, "signDate")) ? i(m, "signCount") + 1 : 1;
		int points = i(db, "signPoints");
		m.addProperty("signDate", today);
		m.addProperty("signCount", count);
		m.addProperty("Integral", i(m, "Integral") + points);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return put(ok("0", "签到成功，积分+" + points), "results", obj("SignID", seq++, "UserID", i(m, "id"), "SignState", 1,
				"SignCount", count, "AddDate", now, "ReleaseDate", now, "meilmSum", i(m, "Integral")));
	}

	private JsonObject coupons(Map<String, String> p) {
		JsonObject m = me(p);
		JsonArray list = new JsonArray();
		for (JsonObject h : objs(m.getAsJsonArray("coupons"))) {
			JsonObject c = find(db.getAsJsonArray("coupons"), "CodeID", s(h, "CodeID"));
			String state = i(h, "Used") == 1 ? "1" : LocalDate.now().isAfter(LocalDate.parse(s(c, "EndDate"))) ? "2" : "0";
			if (!state.equals(p("type", p))) continue;
			JsonObject row = obj("ID", i(h, "ID"));
			copy(c, row);
			list.add(row);
		}
		return put(ok("1"), "codeList", list);
	}

	/** 会员未用、未过期、满足门槛的券，不满足则报错 */
	private JsonObject usableCoupon(JsonObject m, String haveCodeId, double sum) {
		JsonObject h = find(m.getAsJsonArray("coupons"), "ID", haveCodeId);
		JsonObject c = h == null ? null : find(db.getAsJsonArray("coupons"), "CodeID", s(h, "CodeID"));
		if (c == null || i(h, "Used") == 1 || LocalDate.now().isAfter(LocalDate.parse(s(c, "EndDate")))) throw new Fail("优惠券不可用");
		if (sum < d(c, "ReachMoney")) throw new Fail("未满足优惠券使用条件");
		return c;
	}

	// ---------------------------------------------------------------- 地址、实名、地区

	private JsonObject address(Map<String, String> p) {
		JsonObject m = me(p);
		JsonArray list = m.getAsJsonArray("addresses");
		String type = p("type", p);
		JsonObject a = type.matches("[1-4]") ? find(list, "ID", p("id", p)) : null;
		if (type.matches("[1-4]") && a == null) throw new Fail("地址不存在");
		switch (type) {
			case "0":
			case "1":
				if (p("linkman", p).isEmpty() || p("mob", p).isEmpty() || p("province", p).isEmpty() || p("adr", p).isEmpty()) {
					throw new Fail("请填写完整的收货信息");
				}
				if (a == null) {
					a = obj("ID", seq++, "IsDefault", list.size() == 0 ? 1 : 0);
					list.add(a);
				}
				a.addProperty("LinkMan", p("linkman", p));
				a.addProperty("Tel", p("tel", p).isEmpty() ? p("mob", p) : p("tel", p));
				for (String k : new String[]{"Mob", "Province", "City", "County", "Adr", "ZipCode"}) a.addProperty(k, p(k, p));
				return put(ok(1, type.equals("0") ? "添加成功" : "修改成功"), "results", a);
			case "2":
				list.remove(a);
				return ok(1, "删除成功");
			case "3":
				return put(ok(1), "results", a);
			case "4":
				for (JsonObject x : objs(list)) x.addProperty("IsDefault", x == a ? 1 : 0);
				return ok(1, "已设为默认地址");
			case "5":
			case "6":
				if (type.equals("6") && list.size() == 0) throw new Fail("请添加收货地址");
				List<JsonObject> l = objs(list);
				if (type.equals("6")) l.sort(Comparator.comparingInt(x -> -i(x, "IsDefault")));
				return put(ok(1), "ressList", gson.toJsonTree(l));
			default: throw new Fail("参数错误");
		}
	}

	private JsonObject baInfo(Map<String, String> p) {
		JsonObject m = me(p);
		if (p("type", p).equals("2")) {
			for (String k : new String[]{"BA_UserName", "BA_Mobile", "BA_CardNumber", "BA_Address"}) {
				if (p(k, p).isEmpty()) throw new Fail("请填写完整的实名信息");
			}
			if (!p("BA_CardNumber", p).matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail("证件号码不正确");
			JsonObject ba = obj("Sex", p("Sex", p).equals("1") ? 1 : 2);
			for (String k : new String[]{"BA_UserName", "Birthday", "BA_Mobile", "BA_Email", "BA_CardType", "BA_CardNumber", "BA_Address"}) {
				ba.addProperty(k, p(k, p));
			}
			m.add("ba", ba);
		} else if (!p("type", p).equals("1")) throw new Fail("参数错误");
		if (!m.has("ba")) throw new Fail("还没有实名备案信息");
		JsonArray list = new JsonArray();
		list.add(m.get("ba"));
		boolean save = p("type", p).equals("2");
		return put(ok(save ? "1" : "0", save ? "保存成功" : ""), "memberInfo", list);
	}

	private JsonObject areas() {
		JsonArray list = new JsonArray();
		int id = 1;
		for (JsonObject a : objs(db.getAsJsonArray("areas"))) list.add(obj("ID", id++, "Code", i(a, "Code"), "Name", s(a, "Name")));
		return put(ok(1), "areaList", list);
	}

	// ---------------------------------------------------------------- 分类、商品

	private JsonObject types() {
		JsonArray list = new JsonArray();
		for (JsonObject c : objs(db.getAsJsonArray("categories"))) {
			JsonArray banners = new JsonArray();
			banners.add(obj("url", s(c, "banner")));
			list.add(obj("TypeID", i(c, "TypeID"), "TypeName", s(c, "TypeName"), "TypeLevel", 1, "bannerlist", banners));
		}
		return put(ok("1"), "ProductTypeList", list);
	}

	private JsonObject subTypes(Map<String, String> p) {
		JsonObject c = find(db.getAsJsonArray("categories"), "TypeID", p("TypeID", p));
		if (c == null) throw new Fail("分类不存在");
		JsonArray subs = new JsonArray();
		for (JsonObject sub : objs(c.getAsJsonArray("subs"))) {
			JsonArray brands = new JsonArray();
			for (JsonObject b : objs(db.getAsJsonArray("brands"))) {
				for (JsonObject x : objs(products)) {
					if (s(x, "TypeID").equals(s(sub, "TypeID")) && s(x, "BrandID").equals(s(b, "BrandID")) && !brands.contains(b)) brands.add(b);
				}
			}
			subs.add(obj("TypeID2", i(c, "TypeID"), "TypeID", i(sub, "TypeID"), "TypeName", s(sub, "TypeName"),
					"TypeLevel", 2, "uploadid", s(sub, "image"), "ProductBrandList", brands));
		}
		JsonArray list = new JsonArray();
		list.add(obj("TypeID", i(c, "TypeID"), "TypeName", s(c, "TypeName"), "TypeLevel", 1, "ProductList", subs));
		return put(ok(1), "ProductTypeList", list);
	}

	/** type: 分类 TypeID（一级或二级），"" 搜索，"5" 按 BrandID；ProName 匹配名称或品牌名；SortBy 排序字段，SortType 方向（1 倒序） */
	private JsonObject productList(Map<String, String> p) {
		String type = p("type", p), text = p("ProName", p).toLowerCase(), by = p("SortBy", p), dir = p("SortType", p);
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : objs(products)) {
			JsonObject brand = find(db.getAsJsonArray("brands"), "BrandID", s(x, "BrandID"));
			if (!p("BrandID", p).isEmpty() && !s(x, "BrandID").equals(p("BrandID", p))) continue;
			if (!type.isEmpty() && !type.equals("5") && !s(x, "TypeID").equals(type) && !parentType(s(x, "TypeID")).equals(type)) continue;
			if (!p("SaleType", p).isEmpty() && !s(x, "SaleType").equals(p("SaleType", p))) continue;
			if (!text.isEmpty() && !s(x, "ProName").toLowerCase().contains(text) && !s(brand, "BrandName").toLowerCase().contains(text)) continue;
			l.add(x);
		}
		if (by.equals("SalesCount") || by.equals("SalePrice")) {
			String key = by;
			Comparator<JsonObject> c = Comparator.comparingDouble(x -> d(x, key));
			l.sort(dir.equals("1") ? c.reversed() : c);
		}
		int page = p("PageIndex", p).isEmpty() ? 0 : Integer.parseInt(p("PageIndex", p));
		JsonArray list = new JsonArray();
		for (JsonObject x : l.subList(Math.min(l.size(), page * PAGE_SIZE), Math.min(l.size(), (page + 1) * PAGE_SIZE))) {
			list.add(obj("ProId", i(x, "ID"), "ProName", s(x, "ProName"), "GradDateDesc", s(x, "ProDesc"),
					"SalePrice", m2(d(x, "SalePrice")), "reputably", s(x, "reputably"), "upload", image(x),
					"purchasesum", s(x, "SalesCount")));
		}
		return put(ok(1), "pagecount", (l.size() + PAGE_SIZE - 1) / PAGE_SIZE, "proList", list);
	}

	private String parentType(String sub) {
		for (JsonObject c : objs(db.getAsJsonArray("categories"))) {
			if (find(c.getAsJsonArray("subs"), "TypeID", sub) != null) return s(c, "TypeID");
		}
		return "";
	}

	private JsonObject detail(Map<String, String> p) {
		JsonObject x = product(p("ProductID", p));
		if (x == null) throw new Fail("商品不存在");
		JsonObject m = find(members, "id", p("UserID", p));
		boolean fav = m != null && find(m.getAsJsonArray("favorites"), "SourceID", s(x, "ID")) != null;
		JsonArray urls = new JsonArray(), similar = new JsonArray();
		for (JsonElement e : x.getAsJsonArray("images")) urls.add(obj("url", e.getAsString()));
		for (JsonElement e : x.getAsJsonArray("similar")) {
			JsonObject y = product(e.getAsString());
			similar.add(obj("ID", i(y, "ID"), "name", s(y, "ProName"), "url", image(y)));
		}
		JsonObject pm = obj("ID", i(x, "ID"), "ProName", s(x, "ProName"), "Price", m2(d(x, "Price")),
				"GradDateDesc", s(x, "ProDesc"), "SalePrice", m2(d(x, "SalePrice")),
				"SaleType", s(x, "SaleType").equals("0") ? "自营" : "自贸", "taxes", m2(tax(x)), "Stock", i(x, "Stock"),
				"Quota", i(x, "Quota"), "Require", i(x, "Require"), "SalesCount", i(x, "SalesCount"),
				"content", "/m/detail.aspx?id=" + s(x, "ID"), "standard", "", "aftersale", "",
				"ISFavorite", fav ? "已收藏" : "未收藏", "URlItem", urls);
		return put(ok("1"), "ProStatus", i(x, "Stock") > 0 ? 1 : 0, "FenXiangUrl", base + "/m/detail.aspx?id=" + s(x, "ID"),
				"productmodel", pm, "productsimilar", similar);
	}

	// ---------------------------------------------------------------- 购物车

	/** 购物车的主人：先按 UserID，其次按 CartID */
	private JsonObject owner(Map<String, String> p) {
		JsonObject m = find(members, "id", p("UserID", p));
		if (m == null) m = find(members, "cartId", p("CartID", p));
		if (m == null) throw new Fail("请先登录");
		return m;
	}

	private int cartAmount(JsonObject m) {
		int n = 0;
		for (JsonObject r : objs(m.getAsJsonArray("cart"))) n += i(r, "Amount");
		return n;
	}

	private void checkAmount(JsonObject x, int n) {
		if (n < 1) throw new Fail("数量不正确");
		if (n > i(x, "Stock")) throw new Fail("库存不足");
		if (i(x, "Quota") > 0 && n > i(x, "Quota")) throw new Fail("该商品限购" + i(x, "Quota") + "件");
	}

	private JsonObject cart(Map<String, String> p) {
		JsonObject m = owner(p);
		JsonArray rows = m.getAsJsonArray("cart");
		JsonObject x = product(p("proid", p));
		String type = p("type", p), message;
		switch (type) {
			case "0":
			case "1":
			case "5": {
				if (x == null) throw new Fail("商品不存在");
				JsonObject row = find(rows, "ProID", s(x, "ID"));
				if (type.equals("5") && row == null) throw new Fail("购物车里没有该商品");
				int n = p("amount", p).matches("\\d+") ? Integer.parseInt(p("amount", p)) : 0;
				if (!type.equals("5")) n += row == null ? 0 : i(row, "Amount");
				checkAmount(x, n);
				if (row == null) rows.add(row = obj("ID", seq++, "ProID", i(x, "ID")));
				row.addProperty("Amount", n);
				message = type.equals("5") ? "修改成功" : "成功加入购物车";
				break;
			}
			case "2": {
				JsonObject row = find(rows, "ID", p("id", p));
				if (row == null) throw new Fail("购物车里没有该商品");
				rows.remove(row);
				message = "删除成功";
				break;
			}
			case "3":
				while (rows.size() > 0) rows.remove(0);
				message = "删除成功";
				break;
			case "4":
				for (String id : p("id", p).split("-")) {
					JsonObject row = find(rows, "ID", id);
					if (row != null) rows.remove(row);
				}
				message = "删除成功";
				break;
			default: throw new Fail("参数错误");
		}
		return put(ok("1", message), "CartID", s(m, "cartId"), "result", obj("CartAmount", cartAmount(m)));
	}

	private JsonObject cartList(Map<String, String> p) {
		JsonObject m = owner(p);
		JsonArray list = new JsonArray(), similar = new JsonArray();
		List<String> seen = new ArrayList<>();
		for (JsonObject r : objs(m.getAsJsonArray("cart"))) {
			JsonObject x = product(s(r, "ProID"));
			seen.add(s(x, "ID"));
			list.add(obj("ID", s(r, "ID"), "ProID", s(x, "ID"), "ProName", s(x, "ProName"), "Amount", s(r, "Amount"),
					"SalePrice", m2(d(x, "SalePrice")), "upload", image(x), "SaleType", s(x, "SaleType"),
					"Require", i(x, "Require"), "Quota", i(x, "Quota"), "Stock", i(x, "Stock")));
		}
		for (JsonObject r : objs(m.getAsJsonArray("cart"))) {
			for (JsonElement e : product(s(r, "ProID")).getAsJsonArray("similar")) {
				JsonObject y = product(e.getAsString());
				if (seen.contains(s(y, "ID"))) continue;
				seen.add(s(y, "ID"));
				similar.add(obj("Id", i(y, "ID"), "name", s(y, "ProName"), "url", image(y)));
			}
		}
		return put(ok("1"), "proList", list, "proItem", similar);
	}

	// ---------------------------------------------------------------- 订单

	private JsonObject item(JsonObject x, int amount) {
		return obj("ProID", i(x, "ID"), "ProName", s(x, "ProName"), "Amount", amount, "SaleType", s(x, "SaleType"),
				"SalePrice", m2(d(x, "SalePrice")), "upload", image(x), "Weight", d(x, "Weight"), "taxes", r2(tax(x)));
	}

	private void shipTo(JsonObject order, JsonObject a) {
		for (String k : new String[]{"LinkMan", "Province", "City", "County", "Adr", "Mob"}) order.addProperty(k, s(a, k));
	}

	/** 金额：商品 + 运费 + 进口税（大于 50 元才征）- 会员折扣 - 优惠券/优惠码 - 支付折扣 */
	private JsonObject price(JsonObject m, JsonArray items, String payType, String code, String haveCodeId) {
		int amount = 0;
		double sum = 0, weight = 0, tax = 0;
		for (JsonObject t : objs(items)) {
			amount += i(t, "Amount");
			sum += d(t, "SalePrice") * i(t, "Amount");
			weight += d(t, "Weight") * i(t, "Amount");
			tax += d(t, "taxes") * i(t, "Amount");
		}
		String saleType = s(objs(items).get(0), "SaleType");
		if (saleType.equals("1") && sum > 2000) throw new Fail("自贸商品单笔订单不能超过2000元");
		JsonObject delivery = db.getAsJsonObject("delivery");
		double deliveryPrice = sum >= d(delivery, "freeOver") ? 0 : d(delivery, "fee");
		double d1 = r2(sum * db.getAsJsonArray("gradeDiscount").get(i(m, "UserGrade")).getAsDouble()), d2 = 0, d3 = 0;
		if (!haveCodeId.isEmpty()) {
			d2 = d(usableCoupon(m, haveCodeId, sum), "CheapMoney");
		} else if (!code.isEmpty()) {
			JsonObject promo = find(db.getAsJsonArray("promos"), "Code", code);
			if (promo == null) throw new Fail("优惠码无效");
			if (sum < d(promo, "ReachMoney")) throw new Fail("未满足优惠码使用条件");
			d2 = d(promo, "CheapMoney");
		}
		JsonObject pay = find(db.getAsJsonArray("payTypes"), "ID", payType);
		if (pay != null && i(pay, "IsDiscount") == 1) d3 = r2(sum * (1 - d(pay, "Discount")));
		double payable = Math.max(0, sum + deliveryPrice + (tax > 50 ? tax : 0) - d1 - d2 - d3);
		return obj("SumAmount", amount, "SumPrice", r2(sum), "SumWeight", r2(weight), "PromotionCode", haveCodeId.isEmpty() ? code : "",
				"DeliveryPrice", deliveryPrice, "TotalTaxPrice", r2(tax), "Discount1", d1, "Discount2", d2, "Discount3", d3,
				"Payable", r2(payable), "SaleType", saleType, "HaveCodeID", haveCodeId);
	}

	private JsonObject orderAdd(Map<String, String> p) {
		JsonObject m = me(p);
		JsonArray rows = m.getAsJsonArray("cart"), items = new JsonArray();
		List<JsonObject> chosen = new ArrayList<>();
		if (!p("ProID", p).matches("\\d+(-\\d+)*")) throw new Fail("商品参数错误");
		List<String> ids = Arrays.asList(p("ProID", p).split("-"));
		for (JsonObject r : objs(rows)) {
			if (!ids.contains(s(r, "ProID"))) continue;
			JsonObject x = product(s(r, "ProID"));
			if (!p("SaleType", p).isEmpty() && !s(x, "SaleType").equals(p("SaleType", p))
					|| chosen.size() > 0 && !s(x, "SaleType").equals(s(items.get(0).getAsJsonObject(), "SaleType"))) {
				throw new Fail("自营商品和自贸商品请分开结算");
			}
			chosen.add(r);
			items.add(item(x, i(r, "Amount")));
		}
		if (chosen.isEmpty()) throw new Fail("请选择商品");
		JsonObject o = price(m, items, p("PayType", p), p("Code", p), p("HaveCodeID", p));
		if (!p("type", p).equals("1")) return put(ok(1), "Payable", d(o, "Payable"), "order", o);
		JsonObject a = find(m.getAsJsonArray("addresses"), "ID", p("Address", p));
		if (a == null) throw new Fail("请选择收货地址");
		if (s(o, "SaleType").equals("1") && (p("BA_UserName", p).isEmpty() || p("BA_CardNumber", p).isEmpty() || p("BA_Mobile", p).isEmpty())) {
			throw new Fail("请填写实名备案信息");
		}
		for (JsonObject r : chosen) checkAmount(product(s(r, "ProID")), i(r, "Amount"));
		for (JsonObject r : chosen) {
			JsonObject x = product(s(r, "ProID"));
			x.addProperty("Stock", i(x, "Stock") - i(r, "Amount"));
			x.addProperty("SalesCount", i(x, "SalesCount") + i(r, "Amount"));
			rows.remove(r);
		}
		JsonObject h = find(m.getAsJsonArray("coupons"), "ID", p("HaveCodeID", p));
		if (h != null) h.addProperty("Used", 1);
		Date now = new Date();
		int id = seq++;
		put(o, "OrderID", id, "orid", String.valueOf(id), "OrderState", 1, "PayType", p("PayType", p),
				"OrderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", id % 10000),
				"AddDate", new SimpleDateFormat("yyyy/M/d H:mm:ss").format(now), "items", items);
		shipTo(o, a);
		m.getAsJsonArray("orders").add(o);
		return payUrls(put(ok(1, "下单成功"), "orid", String.valueOf(id), "Payable", d(o, "Payable"), "order", o), String.valueOf(id));
	}

	private JsonObject payUrls(JsonObject r, String orderId) {
		return put(r, "notify_url", base + "/api/pay/notify.ashx",
				"Wxurl", base + "/api/pay/cmbpay.aspx?PayType=0&OrderID=" + orderId,
				"CMBPayUrl", base + "/api/pay/cmbpay.aspx?OrderID=" + orderId,
				"CMBMerchantUrl", base + "/api/pay/cmbback.aspx");
	}

	private JsonObject order(String id) {
		for (JsonObject m : objs(members)) {
			for (JsonObject o : objs(m.getAsJsonArray("orders"))) {
				if (s(o, "OrderID").equals(id) || s(o, "OrderNumber").equals(id)) return o;
			}
		}
		throw new Fail("订单不存在");
	}

	/** 订单列表、详情、改状态共用：MyOrderModel / UpdateOrderModel / OrderDetailsModel 的字段都在里面 */
	private JsonObject orderView(JsonObject o) {
		JsonArray pros = new JsonArray();
		for (JsonObject t : objs(o.getAsJsonArray("items"))) {
			JsonObject v = new JsonObject();
			copy(t, v);
			pros.add(put(v, "SumPrice", r2(d(t, "SalePrice") * i(t, "Amount")),
					"SumWeight", r2(d(t, "Weight") * i(t, "Amount")), "TotalTaxPrice", r2(d(t, "taxes") * i(t, "Amount")),
					"DeliveryPrice", d(o, "DeliveryPrice")));
		}
		JsonObject v = obj("Payable", m2(d(o, "Payable")), "Adddate", s(o, "AddDate"), "SumAmountS", i(o, "SumAmount"),
				"SumWeightS", d(o, "SumWeight"));
		for (String k : new String[]{"OrderID", "OrderState", "OrderNumber", "AddDate", "LinkMan", "Province", "City", "Adr", "Mob",
				"PayType", "DeliveryPrice", "SaleType"}) {
			v.add(k, o.get(k));
		}
		return put(v, "prolist", pros);
	}

	private JsonObject orderList(Map<String, String> p) {
		JsonObject m = me(p);
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : objs(m.getAsJsonArray("orders"))) {
			if (p("OrderState", p).isEmpty() || s(o, "OrderState").equals(p("OrderState", p))) l.add(o);
		}
		l.sort(Comparator.comparingInt(o -> -i(o, "OrderID")));
		int page = p("PageIndex", p).isEmpty() ? 0 : Integer.parseInt(p("PageIndex", p));
		JsonArray list = new JsonArray();
		for (JsonObject o : l.subList(Math.min(l.size(), page * ORDER_PAGE_SIZE), Math.min(l.size(), (page + 1) * ORDER_PAGE_SIZE))) {
			list.add(orderView(o));
		}
		return put(ok("1"), "ordList", list);
	}

	/** 5 取消（待付款的，退回库存），4 确认收货（已发货的） */
	private JsonObject updateOrder(Map<String, String> p) {
		JsonObject o = order(p("OrderID", p));
		String to = p("OrderState", p);
		int state = i(o, "OrderState");
		if (to.equals("5") && state == 1) {
			for (JsonObject t : objs(o.getAsJsonArray("items"))) {
				JsonObject x = product(s(t, "ProID"));
				x.addProperty("Stock", i(x, "Stock") + i(t, "Amount"));
			}
		} else if (!(to.equals("4") && state == 3)) throw new Fail("当前订单状态不能进行此操作");
		o.addProperty("OrderState", Integer.parseInt(to));
		return put(ok(1, to.equals("5") ? "订单已取消" : "已确认收货"), "order", orderView(o));
	}

	/** 招行支付页的替身：不收款，订单保持待付款，只能回到商户返回地址 */
	private Object payPage(Map<String, String> p) {
		JsonObject o = order(p("OrderID", p));
		return "订单 " + s(o, "OrderNumber") + "<br>应付 ￥" + m2(d(o, "Payable")) + "<br>此处不能付款<br><a href=\"" + base
				+ "/api/pay/cmbback.aspx?OrderID=" + s(o, "OrderID") + "\">返回商户</a>";
	}

	private JsonObject logistics(Map<String, String> p) {
		// 查所传订单自己的运单（按 OrderID，没有时按 OrderNumber）
		JsonObject o = order(p("OrderID", p).isEmpty() ? p("OrderNumber", p) : p("OrderID", p));
		if (!o.has("logistics")) throw new Fail("暂无物流信息");
		JsonObject l = o.getAsJsonObject("logistics");
		List<JsonObject> trace = objs(l.getAsJsonArray("trace"));
		trace.sort(Comparator.comparing((JsonObject t) -> s(t, "time")).reversed());
		JsonArray data = new JsonArray();
		for (JsonObject t : trace) data.add(obj("time", s(t, "time"), "ftime", s(t, "time"), "context", s(t, "context")));
		String state = i(o, "OrderState") == 4 ? "3" : "0";
		JsonObject last = obj("message", "ok", "nu", s(l, "LogisticsNum"), "ischeck", state.equals("3") ? "1" : "0",
				"condition", "00", "com", s(l, "com"), "status", "200", "state", state, "data", data);
		JsonObject desc = obj("status", "polling", "billstatus", "check", "message", "", "autoCheck", "0", "comOld", "",
				"comNew", "", "lastResult", last);
		String first = trace.isEmpty() ? s(o, "AddDate") : s(trace.get(trace.size() - 1), "time");
		return put(ok(1), "logisList", obj("ID", i(o, "OrderID"), "Company", s(l, "Company"), "LogisticsNum", s(l, "LogisticsNum"),
				"adr", s(l, "adr"), "AddDate", first, "ReleaseDate", trace.isEmpty() ? first : s(trace.get(0), "time"), "LogisticsDesc", desc));
	}

	/** type 0 提交退换货申请，type 3 列出本人的申请 */
	private JsonObject returns(Map<String, String> p) {
		JsonObject m = me(p);
		if (!m.has("returns")) m.add("returns", new JsonArray());
		JsonArray list = m.getAsJsonArray("returns");
		JsonObject r = ok(1);
		if (p("type", p).equals("0")) {
			JsonObject o = find(m.getAsJsonArray("orders"), "OrderID", p("OrderID", p));
			if (o == null) throw new Fail("订单不存在");
			if (i(o, "OrderState") < 2 || i(o, "OrderState") > 4) throw new Fail("该订单不能申请退换货");
			if (p("Reasons", p).isEmpty()) throw new Fail("请填写退换货原因");
			JsonObject x = obj("ReturnID", seq++, "UserID", i(m, "id"), "OrderID", i(o, "OrderID"),
					"TypeID", p("TypeID", p).equals("1") ? 1 : 0, "Reasons", p("Reasons", p),
					"ReturnDetail", p("ReturnDetail", p), "Status", 0);
			list.add(x);
			put(r, "message", "提交成功", "results", x);
		} else if (!p("type", p).equals("3")) throw new Fail("参数错误");
		List<JsonObject> l = objs(list);
		l.sort(Comparator.comparingInt(x -> -i(x, "ReturnID")));
		return put(r, "ressList", gson.toJsonTree(l));
	}

	// ---------------------------------------------------------------- 工具

	/** 依次加入 键, 值 */
	private static JsonObject put(JsonObject o, Object... kv) {
		for (int n = 0; n < kv.length; n += 2) {
			Object v = kv[n + 1];
			if (v instanceof JsonElement) o.add((String) kv[n], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) kv[n], (Number) v);
			else o.addProperty((String) kv[n], String.valueOf(v));
		}
		return o;
	}

	private static JsonObject obj(Object... kv) {
		return put(new JsonObject(), kv);
	}

	private static JsonObject ok(Object status) {
		return ok(status, "");
	}

	private static JsonObject ok(Object status, String message) {
		return obj("status", status, "message", message);
	}

	private JsonObject me(Map<String, String> p) {
		JsonObject m = find(members, "id", p("UserID", p));
		if (m == null) throw new Fail("请先登录");
		return m;
	}

	private JsonObject memberByPhone(String phone) {
		return find(members, "Phone", phone);
	}

	private static String phone(String phone) {
		if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
		return phone;
	}

	private JsonObject product(String id) {
		return find(products, "ID", id);
	}

	private static String image(JsonObject x) {
		return x.getAsJsonArray("images").get(0).getAsString();
	}

	/** 每件进口税：自贸商品按税率，自营为 0 */
	private double tax(JsonObject x) {
		return s(x, "SaleType").equals("1") ? d(x, "SalePrice") * d(db, "taxRate") : 0;
	}

	private static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
		return l;
	}

	private static JsonObject find(JsonArray a, String key, String value) {
		for (JsonObject o : objs(a)) {
			if (!value.isEmpty() && s(o, key).equals(value)) return o;
		}
		return null;
	}

	private static void copy(JsonObject from, JsonObject to) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	private static double d(JsonObject o, String k) {
		String v = s(o, k);
		return v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	private static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String m2(double v) {
		return String.format("%.2f", v);
	}

	private static String p(String k, Map<String, String> p) {
		String v = p.get(k);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data：文本字段进 p，带 filename 的进 files */
	private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) continue;
			String head = part.substring(0, split), value = part.substring(split + 4);
			if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) continue;
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) files.put(name.group(1), bytes);
			else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
