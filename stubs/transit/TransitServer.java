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
import java.io.OutputStream;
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
 * /trips?from=&to=&time= (direct trips on one line, both directions) and /trafficinfo, all computed
 * from the request. Unknown ids answer 404.
 */
public class TransitServer implements HttpHandler {
    public final String url;
    private final HttpServer server;
    private final Map<String, List<String[]>> stations = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final List<List<String>> lines = new ArrayList<>();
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
                List<String> line = new ArrayList<>();
                for (String part : row.split(" ")) {
                    line.add(part);
                }
                lines.add(line);
                List<String> back = new ArrayList<>(line.subList(0, 3));
                int total = minutes(line.get(line.size() - 1));
                for (int index = line.size() - 1; index > 2; index--) {
                    String id = line.get(index).split(":")[0];
                    back.add(id + ":" + (total - minutes(line.get(index))));
                }
                lines.add(back);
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

    private static int minutes(String stop) {
        return Integer.parseInt(stop.split(":")[1]);
    }

    private static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    /** The first departure at or after now from a stop that is offset minutes from the first stop. */
    private static int next(int now, int offset, int headway) {
        return offset + Math.max(0, (now - offset + headway - 1) / headway * headway);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = null;
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/providers/") && path.endsWith(".db")) {
                body = database(path.substring(11, path.length() - 3));
            } else if (path.equals("/trafficinfo")) {
                body = messages.toString().getBytes(StandardCharsets.UTF_8);
            } else if (names.containsKey(query.get("station")) || names.containsKey(query.get("from")) && names.containsKey(query.get("to"))) {
                String[] clock = query.get("time").split(":");
                int now = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
                JSONArray answer = path.equals("/departures") ? departures(query.get("station"), now)
                        : path.equals("/trips") ? trips(query.get("from"), query.get("to"), now) : null;
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private byte[] database(String provider) throws IOException {
        if (!stations.containsKey(provider)) {
            return null;
        }
        File file = File.createTempFile(provider, ".db");
        file.delete();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.execSQL("CREATE TABLE stations (id INTEGER PRIMARY KEY, name TEXT, latitude REAL, longitude REAL)");
        for (String[] station : stations.get(provider)) {
            database.execSQL("INSERT INTO stations VALUES (?, ?, ?, ?)", new Object[] {station[1], station[4], station[2], station[3]});
        }
        database.close();
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    private JSONArray departures(String station, int now) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (List<String> line : lines) {
            for (int index = 3; index < line.size() - 1; index++) {
                if (line.get(index).startsWith(station + ":")) {
                    int headway = Integer.parseInt(line.get(2));
                    int first = next(now, minutes(line.get(index)), headway);
                    for (int at = first; at < first + 3 * headway; at += headway) {
                        found.add(new JSONObject().put("line", line.get(1)).put("time", time(at)).put("minutes", at - now)
                                .put("direction", names.get(line.get(line.size() - 1).split(":")[0])));
                    }
                }
            }
        }
        return sorted(found, "minutes");
    }

    private JSONArray trips(String from, String to, int now) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (List<String> line : lines) {
            int start = -1;
            for (int index = 3; index < line.size(); index++) {
                String id = line.get(index).split(":")[0];
                if (id.equals(from)) {
                    start = index;
                } else if (id.equals(to) && start > 0) {
                    int headway = Integer.parseInt(line.get(2));
                    int offset = minutes(line.get(start));
                    for (int at = next(now, offset, headway); at < next(now, offset, headway) + 3 * headway; at += headway) {
                        JSONArray stops = new JSONArray();
                        for (int stop = start; stop <= index; stop++) {
                            stops.put(new JSONObject().put("name", names.get(line.get(stop).split(":")[0]))
                                    .put("time", time(at - offset + minutes(line.get(stop)))));
                        }
                        found.add(new JSONObject().put("line", line.get(1)).put("stops", stops).put("departure", at));
                    }
                }
            }
        }
        return sorted(found, "departure");
    }

    private static JSONArray sorted(List<JSONObject> list, final String key) {
        java.util.Collections.sort(list, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.optInt(key) - b.optInt(key);
            }
        });
        return new JSONArray(list);
    }
}
