/*
 * Stand-in for the data service ("ServiceFramework", dfservice) that ResCon and the converter fetch
 * their data sets from, which can't be had. It answers GET /dfservice/dm/open/<catalog>/GETID/<id>
 * on a loopback port with the file <data folder>/<catalog>/<id>.xml, and 404 for an unknown one.
 * Start: java -cp target/classes dfservice.DataServiceStub <port> stubs/dfservice/data
 */
package dfservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataServiceStub {

	private static final Pattern REQUEST = Pattern.compile("/dfservice/dm/open/([\\w-]+)/GETID/([\\w-]+)");

	/**
	 * Starts the server on the loopback address; port 0 takes a free port.
	 * @param port the port to listen on
	 * @param dataFolder folder holding <catalog>/<id>.xml
	 * @return the running server; getAddress().getPort() is the port in use
	 */
	public static HttpServer start(int port, Path dataFolder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, dataFolder));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path dataFolder) throws IOException {
		Matcher request = REQUEST.matcher(exchange.getRequestURI().getPath());
		Path file = request.matches() ? dataFolder.resolve(request.group(1)).resolve(request.group(2) + ".xml") : null;
		byte[] body;
		int status;
		if ("GET".equals(exchange.getRequestMethod()) && file != null && Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
			status = 200;
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		} else {
			body = ("No data set " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: java dfservice.DataServiceStub <port> <data folder>");
			System.exit(1);
		}
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Data service stand-in on " + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
	}
}
