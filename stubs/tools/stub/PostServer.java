// Stand-in for the post server, on 127.0.0.1: /p/<name>/ is a page whose og:video (og:image for
// a picture) meta tag names the folder's media file <name>.<ext>, which is served too; 404 for
// anything else. Run: java stubs/tools/stub/PostServer.java PORT FOLDER
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PostServer {

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/", -1);
			byte[] body = null;
			if (path.length == 4 && path[1].equals("p") && path[3].isEmpty()) {
				for (File media : folder.listFiles())
					if (media.getName().startsWith(path[2] + "."))
						body = ("<html><head><meta property=\"og:"
								+ (media.getName().matches(".*\\.(mp4|webm|3gp|mov)") ? "video" : "image")
								+ "\" content=\"/" + media.getName() + "\" /></head></html>").getBytes();
			} else if (path.length == 2 && new File(folder, path[1]).isFile())
				body = Files.readAllBytes(new File(folder, path[1]).toPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("http://127.0.0.1:" + args[0] + "/p/<name>/");
	}
}
