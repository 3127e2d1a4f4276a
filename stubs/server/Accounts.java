/*
 * Stand-in for the app's servers (see StubServer): user accounts, kept in memory. Login (form POST
 * cmd 400) and avatar upload (multipart cmd 403) on user/login.php, register (cmd 401) on
 * user/register.php, answering the JSON the app reads; avatars are served from /user/avatar/.
 * The catalogue's "user" lines are accounts that exist from the start.
 */
package server;

import static server.Json.o;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Accounts {
	static final class User {
		int uid, grade = 1, avatarVersion;
		String name, password, email;
		byte[] avatar;
	}

	private final StubServer server;
	private final Map<String, User> byName = new ConcurrentHashMap<String, User>();
	private final Map<Integer, User> byId = new ConcurrentHashMap<Integer, User>();
	private final AtomicInteger nextUid = new AtomicInteger(20001);

	Accounts(StubServer server) {
		this.server = server;
		for (String[] u : server.catalogue.rows("user")) {
			create(u[1], u[2], u[3]);
		}
	}

	private synchronized User create(String name, String password, String email) {
		User u = new User();
		u.uid = nextUid.getAndIncrement();
		u.name = name;
		u.password = password;
		u.email = email;
		byName.put(name.toLowerCase(), u);
		byId.put(u.uid, u);
		return u;
	}

	User user(int uid) {
		return byId.get(uid);
	}

	private String icon(User u) {
		return server.url(StubServer.USER, "/user/avatar/" + u.uid + ".png?v=" + u.avatarVersion);
	}

	/** user/login.php: cmd 400 logs in (errorcode 107 no such user, 103 wrong password), cmd 403 uploads the avatar. */
	void login(Http r) throws IOException {
		int cmd = r.i("cmd", 0);
		if (cmd == 403) {
			User u = byId.get(r.i("uid", 0));
			byte[] img = r.files.get("img");
			if (u == null || img == null || img.length == 0) {
				r.json(o("status", "0", "error", u == null ? "用户不存在" : "没有图片"));
				return;
			}
			synchronized (u) {
				u.avatar = img;
				u.avatarVersion++;
			}
			r.json(o("status", "1", "icon", icon(u)));
			return;
		}
		if (cmd != 400) {
			r.json(o("status", "0", "errorcode", "100", "error", "unknown cmd"));
			return;
		}
		User u = byName.get(r.p("username").toLowerCase());
		if (u == null) {
			r.json(o("status", "0", "errorcode", "107", "error", "用户名不存在"));
		} else if (!u.password.equals(r.p("password"))) {
			r.json(o("status", "0", "errorcode", "103", "error", "密码错误"));
		} else {
			r.json(o("status", "1", "error", "", "uid", u.uid, "username", u.name, "grade", u.grade, "email", u.email,
					"icon", icon(u)));
		}
	}

	/** user/register.php cmd 401: the app's own rules (name 4-20, not all digits; password 6-16). */
	void register(Http r) throws IOException {
		String name = r.p("username").trim();
		String password = r.p("password");
		String error = null;
		if (r.i("cmd", 0) != 401) {
			error = "unknown cmd";
		} else if (name.length() < 4 || name.length() > 20) {
			error = "用户名长度为4到20位";
		} else if (name.matches("\\d+")) {
			error = "用户名不能全为数字";
		} else if (password.length() < 6 || password.length() > 16) {
			error = "密码长度为6到16位";
		} else if (!password.equals(r.p("confirm"))) {
			error = "两次输入的密码不一致";
		} else if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			error = "请输入正确的邮箱地址";
		}
		Object reply;
		synchronized (this) {
			if (error == null && byName.containsKey(name.toLowerCase())) {
				error = "该用户名已被注册";
			}
			reply = error != null ? o("status", "0", "error", error)
					: o("status", "1", "uid", create(name, password, r.p("email")).uid);
		}
		r.json(reply);
	}

	/** /user/avatar/uid.png: the uploaded image, or a generated one until there is one. */
	void avatar(Http r) throws IOException {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("/user/avatar/(\\d+)\\.png").matcher(r.path);
		User u = m.matches() ? byId.get(Integer.parseInt(m.group(1))) : null;
		if (u == null) {
			r.notFound();
		} else if (u.avatar == null) {
			r.bytes(200, Media.png("user/" + u.uid, 100, 100), "image/png");
		} else {
			boolean jpeg = u.avatar.length > 1 && (u.avatar[0] & 0xFF) == 0xFF && (u.avatar[1] & 0xFF) == 0xD8;
			r.bytes(200, u.avatar, jpeg ? "image/jpeg" : "image/png");
		}
	}
}
