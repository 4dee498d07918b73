/*
 * Stand-in for the CourseOff schedule service, which cannot be reached from here. A small HTTP
 * server that serves the two paths ClassOpt's CourseOff class asks for:
 *   /gatech/terms                                                  the terms, as one JSON line
 *   /gatech/terms/{term}/majors/{HDR}/courses/{number}/sections/   one course's sections in a term
 * Every answer is built from the data file (sections.txt beside this file), read once at start.
 * Run from the project's root: java stubs/courseoff/CourseOffStub.java [port] [data file]
 * It prints "listening on <port>" once it serves; port 0 takes a free one.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseOffStub {

	static final Pattern SECTIONS = Pattern.compile("/gatech/terms/(\\w+)/majors/(\\w+)/courses/(\\w+)/sections/?");

	static List<String> terms = new ArrayList<String>();
	// "term/HDR/number" to the JSON objects of its sections
	static Map<String, List<String>> sections = new LinkedHashMap<String, List<String>>();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8400;
		Path data = Path.of(args.length > 1 ? args[1] : "stubs/courseoff/sections.txt");
		for(String line : Files.readAllLines(data)) {
			if(line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\t");
			if(f[0].equals("term")) {
				terms.add("{\"end_date\":" + f[2] + ",\"ident\":" + f[1] + ",\"semester\":\"" + f[3] + "\"}");
			} else {
				sections.computeIfAbsent(f[0] + "/" + f[1].replace(" ", "/"), k -> new ArrayList<String>()).add(section(f));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/gatech/terms", CourseOffStub::answer);
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
	}

	/**
	 * A section line: term, course, section, call number, credits, seats remaining, first name,
	 * last name, then its meetings as "day start end location" joined by ";" (minutes since
	 * midnight), or nothing.
	 */
	static String section(String[] f) {
		StringBuilder slots = new StringBuilder();
		if(f.length > 8) for(String slot : f[8].split(";")) {
			String[] s = slot.trim().split(" ", 4);
			slots.append(slots.length() == 0 ? "" : ",").append("{\"day\":\"" + s[0] + "\",\"start_time\":" + s[1] + ",\"end_time\":" + s[2] + ",\"location\":\"" + s[3] + "\"}");
		}
		return "{\"call_number\":" + f[3] + ",\"credits\":" + f[4] + ",\"remaining\":" + f[5] + ",\"ident\":\"" + f[2] + "\",\"timeslots\":[" + slots
				+ "],\"instructor\":{\"fname\":\"" + f[6] + "\",\"lname\":\"" + f[7] + "\"}}";
	}

	static void answer(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		Matcher m = SECTIONS.matcher(path);
		String body;
		if(path.matches("/gatech/terms/?")) {
			body = "[" + String.join(",", terms) + "]";
		} else if(m.matches()) {
			body = "[" + String.join(",", sections.getOrDefault(m.group(1) + "/" + m.group(2) + "/" + m.group(3), List.of())) + "]";
		} else {
			body = "not found";
		}
		byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(body.equals("not found") ? 404 : 200, bytes.length);
		try(OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

}
