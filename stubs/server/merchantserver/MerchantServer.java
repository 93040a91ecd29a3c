/*
 * Stand-in for the merchant server that the app talks to (it can't be had here): a small working
 * replacement on the JDK's HTTP server, listening on 127.0.0.1. Its state starts from seed.json
 * beside it; every answer is computed from that state and the request, as the JSON object that
 * ResponseParser reads ("code", "message", "data"). One session per cookie.
 */
package merchantserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantServer {
	private static final String COOKIE = "MERCHANTSESSID";

	private final HttpServer http;
	private final JSONObject merchant;
	private final JSONArray questions;
	private final JSONArray orders;
	private final JSONArray operations;
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** Cash payments: id to paid. */
	private final Map<String, Boolean> payments = new HashMap<String, Boolean>();

	static class Session {
		boolean loggedIn;
		JSONObject order;
	}

	/** Starts on 127.0.0.1 at the given port, 0 for a free one. */
	public MerchantServer(int port) throws IOException, JSONException {
		JSONObject seed = new JSONObject(read(MerchantServer.class.getResourceAsStream("seed.json")));
		merchant = seed.getJSONObject("merchant");
		questions = seed.getJSONArray("questions");
		orders = seed.getJSONArray("orders");
		operations = seed.getJSONArray("operations");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("photos/")) {
				photo(exchange, path);
				return;
			}
			Map<String, String> form = form(read(exchange.getRequestBody()));
			Session session = session(exchange);
			JSONObject answer = session.loggedIn || !path.startsWith("merchant-") || path.equals("merchant-login.php")
					|| path.equals("merchant-check.php") || path.equals("merchant-logout.php")
					|| path.equals("merchant-lost-password.php")
					? answer(path, form, session, exchange)
					: reply("error", "Session expirée, veuillez vous reconnecter.", null);
			send(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private JSONObject answer(String path, Map<String, String> form, Session session, HttpExchange exchange)
			throws Exception {
		switch (path) {
		case "merchant-lost-password.php":
			return known(form.get("mail"))
					? reply("success", "Un email de réinitialisation vous a été envoyé.", null)
					: reply("error", "Aucun compte marchand pour cet email.", null);
		case "merchant-login.php":
			session.loggedIn = known(form.get("mail")) && merchant.getString("password").equals(form.get("password"));
			return session.loggedIn ? reply("success", "Bienvenue", null) : reply("error", "Identifiants invalides", null);
		case "merchant-check.php":
			return session.loggedIn ? reply("success", "", null) : reply("error", "Non connecté", null);
		case "merchant-logout.php":
			session.loggedIn = false;
			session.order = null;
			return reply("success", "Au revoir", null);
		case "merchant-operations.php":
			return reply("success", "", operations());
		case "merchant-checkout.php":
			return checkout(form, session, exchange);
		case "merchant-checkout-validate.php":
			if (session.order == null) {
				return reply("error", "Aucune commande à valider.", null);
			}
			if (!session.order.getString("checkout").isEmpty()) {
				return reply("error", "Cette commande a déjà été retirée.", null);
			}
			session.order.put("checkout", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return reply("success", "Commande validée.", null);
		case "merchant-questions.php":
			return reply("success", "", chosenQuestions());
		case "merchant-responses.php":
			JSONArray answers = merchant.getJSONArray("answers");
			boolean right = answers.length() == 3;
			for (int i = 0; right && i < 3; i++) {
				right = answers.getString(i).equalsIgnoreCase(form.getOrDefault("r" + (i + 1), "").trim());
			}
			return right ? reply("success", "", null) : reply("error", "Réponses incorrectes.", null);
		case "merchant-security-init.php":
			return securityInit(form);
		case "merchant-cash.php":
			return cash(form);
		case "merchant-transaction-status.php":
			Boolean paid = payments.get(form.get("id"));
			if (paid == null) {
				return reply("error", "Paiement inconnu.", null);
			}
			return paid ? reply("success", "Paiement reçu.", null) : reply("info", "En attente du paiement.", null);
		case "customer-pay.php":
			if (!payments.containsKey(form.get("id"))) {
				return reply("error", "Paiement inconnu.", null);
			}
			payments.put(form.get("id"), true);
			return reply("success", "Paiement effectué.", null);
		default:
			return reply("error", "Service inconnu.", null);
		}
	}

	private JSONArray operations() throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < operations.length(); i++) {
			JSONObject operation = new JSONObject(operations.getJSONObject(i).toString());
			JSONObject order = order(operation.getString("order_id"));
			if (order != null && !order.getString("checkout").isEmpty()) {
				operation.put("order_checkout", order.getString("checkout"));
			}
			list.put(operation);
		}
		return list;
	}

	private JSONObject checkout(Map<String, String> form, Session session, HttpExchange exchange) throws JSONException {
		JSONObject order = order(form.get("order"));
		if (order == null) {
			return reply("error", "Commande inconnue pour ce marchand.", null);
		}
		session.order = order;
		JSONObject offer = new JSONObject(order.getJSONObject("offer").toString());
		offer.put("photo", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + offer.getString("photo"));
		JSONObject paid = new JSONObject();
		for (String key : new String[] { "id", "date", "amount", "checkout", "details" }) {
			paid.put(key, order.getString(key));
		}
		JSONObject data = new JSONObject();
		data.put("order", new JSONArray().put(paid));
		data.put("po", new JSONArray().put(offer));
		data.put("client", new JSONArray().put(order.getJSONObject("client")));
		return reply("success", "", data);
	}

	private JSONObject securityInit(Map<String, String> form) throws JSONException {
		Set<String> ids = new HashSet<String>();
		JSONArray chosen = new JSONArray();
		JSONArray answers = new JSONArray();
		for (int i = 1; i <= 3; i++) {
			String id = form.getOrDefault("q" + i, "");
			String answer = form.getOrDefault("r" + i, "").trim();
			if (question(id) == null || !ids.add(id)) {
				return reply("error", "Choisissez trois questions différentes.", null);
			}
			if (answer.isEmpty()) {
				return reply("error", "Répondez aux trois questions.", null);
			}
			chosen.put(Integer.parseInt(id));
			answers.put(answer);
		}
		merchant.put("questions", chosen);
		merchant.put("answers", answers);
		return reply("success", "Questions de sécurité enregistrées.", null);
	}

	private JSONObject cash(Map<String, String> form) throws Exception {
		double amount;
		try {
			amount = Double.parseDouble(form.getOrDefault("amount", "").replace(',', '.'));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (!(amount > 0)) {
			return reply("error", "Montant invalide.", null);
		}
		String id = UUID.randomUUID().toString();
		payments.put(id, false);
		String content = new JSONObject().put("payment", id).put("amount", amount).toString();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200), "PNG", png);
		JSONObject payment = new JSONObject().put("id", id)
				.put("qrcode", Base64.getEncoder().encodeToString(png.toByteArray()));
		return reply("success", "", new JSONArray().put(payment));
	}

	private JSONArray chosenQuestions() throws JSONException {
		JSONArray chosen = merchant.getJSONArray("questions");
		if (chosen.length() == 0) {
			return questions;
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < chosen.length(); i++) {
			list.put(question(chosen.getString(i)));
		}
		return list;
	}

	private JSONObject question(String id) throws JSONException {
		for (int i = 0; i < questions.length(); i++) {
			if (questions.getJSONObject(i).getString("id").equals(id)) {
				return questions.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject order(String id) throws JSONException {
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("id").equals(id)) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	private boolean known(String mail) throws JSONException {
		return mail != null && merchant.getString("mail").equalsIgnoreCase(mail.trim());
	}

	private void photo(HttpExchange exchange, String path) throws IOException {
		if (!path.endsWith(".png")) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 24; y++) {
				image.setRGB(x, y, path.hashCode() | 0xFF000000);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	private Session session(HttpExchange exchange) {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";\\s*")) {
				if (cookie.startsWith(COOKIE + "=") && sessions.containsKey(cookie.substring(COOKIE.length() + 1))) {
					return sessions.get(cookie.substring(COOKIE.length() + 1));
				}
			}
		}
		String id = UUID.randomUUID().toString();
		sessions.put(id, new Session());
		exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
		return sessions.get(id);
	}

	private static JSONObject reply(String code, String message, Object data) throws JSONException {
		return new JSONObject().put("code", code).put("message", message).put("data", data == null ? "" : data);
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq >= 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String read(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
