package transit;

import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the transit data server, on 127.0.0.1 and a free port. From transit.txt it serves
 * /providers/<id>.db (an SQLite database of the provider's stations), /departures?station=&time=,
 * /trips?from=&to=&time= (direct trips on one line) and /trafficinfo, all
 * computed from the request. Unknown ids answer 404.
 */
public class TransitServer implements HttpHandler {
    public final String url;
    private final HttpServer server;
    private final Map<String, List<String[]>> stations = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final List<String[]> lines = new ArrayList<>();
    private final JSONArray messages = new JSONArray();

    public TransitServer() throws IOException, JSONException {
        String provider = null;
        for (String row : Files.readAllLines(new File("stubs/transit/transit.txt").toPath())) {
            String[] field = row.split(" ", 5);
            if (field[0].equals("provider")) {
                stations.put(provider = field[1], new ArrayList<String[]>());
            } else if (field[0].equals("station")) {
                stations.get(provider).add(field);
                names.put(field[1], field[4]);
            } else if (field[0].equals("line")) {
                lines.add(row.substring(5).split(" "));
            } else if (field[0].equals("message")) {
                String[] text = row.split(" ", 3)[2].split("\\|");
                messages.put(new JSONObject().put("id", field[1]).put("title", text[0]).put("text", text[1]));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String id(String stop) {
        return stop.split(":")[0];
    }

    private static int minutes(String stop) {
        return Integer.parseInt(stop.split(":")[1]);
    }

    private static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    /** Vehicles leave the first stop every headway minutes from 0:00. */
    private static boolean departs(String[] line, String stop, int at) {
        return at >= minutes(stop) && (at - minutes(stop)) % Integer.parseInt(line[1]) == 0;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            query.put(pair.split("=")[0], pair.split("=", 2)[1]);
        }
        String path = exchange.getRequestURI().getPath();
        String provider = path.replaceAll("^/providers/(.+)\\.db$", "$1");
        byte[] body = stations.containsKey(provider) ? database(stations.get(provider)) : null;
        JSONArray answer = path.equals("/trafficinfo") ? messages : null;
        try {
            if (names.containsKey(query.get("station")) || names.containsKey(query.get("from")) && names.containsKey(query.get("to"))) {
                String[] clock = query.get("time").split(":");
                int now = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
                answer = path.equals("/departures") ? departures(query.get("station"), now)
                        : path.equals("/trips") ? trips(query.get("from"), query.get("to"), now) : null;
            }
        } catch (JSONException e) {
            answer = null;
        }
        body = answer == null ? body : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static byte[] database(List<String[]> stations) throws IOException {
        File file = File.createTempFile("provider", ".db");
        file.delete();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.execSQL("CREATE TABLE stations (id INTEGER PRIMARY KEY, name TEXT, latitude REAL, longitude REAL)");
        for (String[] station : stations) {
            database.execSQL("INSERT INTO stations VALUES (?, ?, ?, ?)", new Object[] {station[1], station[4], station[2], station[3]});
        }
        database.close();
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    private JSONArray departures(String station, int now) throws JSONException {
        JSONArray found = new JSONArray();
        for (int at = now; at < now + 60 && found.length() < 10; at++) {
            for (String[] line : lines) {
                for (int index = 2; index < line.length - 1; index++) {
                    if (id(line[index]).equals(station) && departs(line, line[index], at)) {
                        found.put(new JSONObject().put("line", line[0]).put("direction", names.get(id(line[line.length - 1])))
                                .put("time", time(at)).put("minutes", at - now));
                    }
                }
            }
        }
        return found;
    }

    private JSONArray trips(String from, String to, int now) throws JSONException {
        JSONArray found = new JSONArray();
        for (int at = now; at < now + 60 && found.length() < 3; at++) {
            for (String[] line : lines) {
                for (int start = 2; start < line.length; start++) {
                    for (int end = start + 1; end < line.length && id(line[start]).equals(from) && departs(line, line[start], at); end++) {
                        if (id(line[end]).equals(to)) {
                            JSONArray stops = new JSONArray();
                            for (int stop = start; stop <= end; stop++) {
                                stops.put(new JSONObject().put("name", names.get(id(line[stop])))
                                        .put("time", time(at - minutes(line[start]) + minutes(line[stop]))));
                            }
                            found.put(new JSONObject().put("line", line[0]).put("stops", stops));
                        }
                    }
                }
            }
        }
        return found;
    }
}
