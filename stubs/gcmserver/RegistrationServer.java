package gcmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * アプリの登録サーバ（CommonUtilities.SERVER_URL）の代わりの小さなサーバ。
 * /gcm/recive_gcm.php へのPOSTのフォーム項目jsonから package_name と registration_id を取り出し、
 * 保存して表示し、200を返す。
 * 起動: java stubs/gcmserver/RegistrationServer.java [ポート番号（既定80）]
 */
public class RegistrationServer {

	// 受け取った登録（{package_name, registration_id}）
	public final List<String[]> registrations = new ArrayList<String[]>();
	private final HttpServer server;

	public RegistrationServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/gcm/recive_gcm.php", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String json = null;
		for (String field : body.split("&")) {
			if (field.startsWith("json=")) {
				json = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
			}
		}
		int status = 400;
		if ("POST".equals(exchange.getRequestMethod()) && json != null) {
			String[] registration = { value(json, "package_name"), value(json, "registration_id") };
			synchronized (registrations) {
				registrations.add(registration);
			}
			System.out.println("package_name=" + registration[0] + " registration_id=" + registration[1]);
			status = 200;
		}
		byte[] answer = (status == 200 ? "OK" : "NG").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private static String value(String json, String key) {
		Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return matcher.find() ? matcher.group(1) : null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new RegistrationServer(port);
		System.out.println("listening on port " + port);
	}
}
