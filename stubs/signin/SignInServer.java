package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Plain stand-in for the sign-in server (not rebuilt): an HTTP server on 127.0.0.1 that keeps the
 * accounts of a data file (username = md5 password,nickname,loginType,isVip) in memory, checks
 * api/dologin and api/updatePsw against them and answers {code, msg, obj}.
 * Run: java stubs/signin/SignInServer.java [port] [accounts file]
 */
public final class SignInServer {
    private final Map<String, String[]> accounts = new HashMap<>();

    public static HttpServer start(int port, Path accountsFile) throws IOException {
        SignInServer signIn = new SignInServer();
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(accountsFile)) {
            properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        properties.stringPropertyNames().forEach(name -> signIn.accounts.put(name, properties.getProperty(name).split(",", -1)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/dologin", exchange -> signIn.answer(exchange, true));
        server.createContext("/api/updatePsw", exchange -> signIn.answer(exchange, false));
        server.start();
        return server;
    }

    private synchronized void answer(HttpExchange exchange, boolean login) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String username = form.getOrDefault("username", "");
        String[] account = accounts.get(username);
        String password = form.get(login ? "pwd" : "oldPsw");
        String body;
        if (account == null || !account[0].equals(password)) {
            body = "{\"code\":201,\"msg\":\"" + (login ? "账号或密码错误" : "旧密码错误") + "\"}";
        } else {
            if (!login) {
                account[0] = form.getOrDefault("newPsw", account[0]);
            }
            body = "{\"code\":200,\"msg\":\"\",\"obj\":{\"username\":\"" + quote(username) + "\",\"password\":\"" + account[0]
                    + "\",\"nickName\":\"" + quote(account[1]) + "\",\"loginType\":\"" + quote(account[2]) + "\",\"isVip\":" + Integer.parseInt(account[3]) + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/signin/accounts.properties");
        start(port, file);
        System.out.println("sign-in server stand-in on http://127.0.0.1:" + port + "/");
    }
}
