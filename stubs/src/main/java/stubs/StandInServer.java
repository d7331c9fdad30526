/*
 * StandInServer: a small local stand-in, for development and tests, for the three remote
 * services the app calls: the hadith API, the host of the Quran page images and the Google
 * Places nearby search. It is NOT the real services. Every answer is computed from the
 * request and the small data files stubs/hadith.json and stubs/places.json on the class
 * path; the Quran pages are plain placeholder images made at start-up.
 *
 *   GET /api/collections                      collections (not paged)
 *   GET /api/collections/{id}/books?page=N    books of a collection
 *   GET /api/books/{id}/chapters?page=N       chapters of a book
 *   GET /api/chapters/{id}/hadiths?page=N     hadiths of a chapter
 *   GET /api/hadiths/search?query=W&page=N    hadiths whose body contains W, each with its chapter
 *   GET /api/search?query=W&page=N            the same matches, grouped collection > book > chapter
 *   GET /quran/NNNN.jpg                       placeholder page image, NNNN = 0001..0624
 *   GET /maps/api/place/nearbysearch/json?location=LAT,LNG&radius=M&types=T&key=K
 *
 * Lists are paged Laravel-style, standin.pageSize items a page (system property, default 2).
 * Searches ignore Arabic diacritics (Unicode category Mn) and tatweel on both sides.
 * Run: java -cp <classes>:gson.jar -Dstandin.port=8080 stubs.StandInServer
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Pattern BOOKS = Pattern.compile("/api/collections/([^/]+)/books");
    private static final Pattern CHAPTERS = Pattern.compile("/api/books/([^/]+)/chapters");
    private static final Pattern HADITHS = Pattern.compile("/api/chapters/([^/]+)/hadiths");
    private static final Pattern QURAN_PAGE = Pattern.compile("/quran/(\\d{4})\\.jpg");
    private static final int QURAN_PAGES = 624;

    // The data files' shapes. Ids (and parent links) are not stored: they are assigned in
    // document order on loading, separately for collections, books, chapters and hadiths.
    static final class Collection { String title; List<Book> books; transient int id; }
    static final class Book { String name; List<Chapter> chapters; transient int id; transient Collection collection; }
    static final class Chapter { String title; List<Hadith> hadiths; transient int id; transient Book book; }
    static final class Hadith { String number; String body; String grade; transient int id; transient Chapter chapter; transient String plainBody; }
    static final class Place { String name; String vicinity; double lat; double lng; List<String> types; }

    private final int pageSize;
    private final List<Collection> collections;
    private final List<Book> books = new ArrayList<>();
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<Hadith> hadiths = new ArrayList<>();
    private final List<Place> places;
    private final byte[] pageImage;

    private StandInServer(int pageSize) throws IOException {
        this.pageSize = pageSize;
        collections = load("/stubs/hadith.json", new TypeToken<List<Collection>>() {}.getType());
        places = load("/stubs/places.json", new TypeToken<List<Place>>() {}.getType());
        for (int i = 0; i < collections.size(); i++) {
            Collection c = collections.get(i);
            c.id = i + 1;
            for (Book b : c.books) {
                books.add(b);
                b.id = books.size();
                b.collection = c;
                for (Chapter ch : b.chapters) {
                    chapters.add(ch);
                    ch.id = chapters.size();
                    ch.book = b;
                    for (Hadith h : ch.hadiths) {
                        hadiths.add(h);
                        h.id = hadiths.size();
                        h.chapter = ch;
                        h.plainBody = plain(h.body);
                    }
                }
            }
        }
        pageImage = placeholderImage();
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        StandInServer data = new StandInServer(Math.max(1, Integer.getInteger("standin.pageSize", 2)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", data::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("standin.port", 8080));
        InetSocketAddress address = server.getAddress();
        System.out.println("Stand-in server at http://" + address.getAddress().getHostAddress()
                + ":" + address.getPort() + "/");
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/quran/")) {
                Matcher m = QURAN_PAGE.matcher(path);
                int n = m.matches() ? Integer.parseInt(m.group(1)) : 0;
                if (n < 1 || n > QURAN_PAGES) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, "image/jpeg", pageImage);
                }
                return;
            }
            Object body = route(path, query);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                send(exchange, JSON, GSON.toJson(body).getBytes(UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** The JSON answer for a path, or null when the path is unknown. */
    private Object route(String path, Map<String, String> query) {
        int page = pageNumber(query.get("page"));
        Matcher m;
        if (path.equals("/api/collections")) {
            return ok(collections.stream().map(c -> obj("id", c.id, "title_ar", c.title)).toList());
        }
        if ((m = BOOKS.matcher(path)).matches()) {
            Collection c = byId(collections, m.group(1));
            return ok(page(c == null ? List.of() : c.books, page, each(b -> obj("id", b.id, "name", b.name))));
        }
        if ((m = CHAPTERS.matcher(path)).matches()) {
            Book b = byId(books, m.group(1));
            return ok(page(b == null ? List.of() : b.chapters, page,
                    each(ch -> obj("id", ch.id, "title", ch.title, "title_ar", ch.title))));
        }
        if ((m = HADITHS.matcher(path)).matches()) {
            Chapter ch = byId(chapters, m.group(1));
            return ok(page(ch == null ? List.of() : ch.hadiths, page, each(StandInServer::hadith)));
        }
        if (path.equals("/api/hadiths/search")) {
            return ok(page(search(query.get("query")), page, each(StandInServer::hadithWithChapter)));
        }
        if (path.equals("/api/search")) {
            return ok(obj("ahadith", page(search(query.get("query")), page, StandInServer::grouped)));
        }
        // The key is never read here, so any key or none gets results; the Places service refuses
        // a missing or invalid key with REQUEST_DENIED.
        if (path.equals("/maps/api/place/nearbysearch/json")) {
            return nearby(query.get("location"), query.get("radius"), query.get("types"));
        }
        return null;
    }

    // ---- hadith API ----

    private static Map<String, Object> ok(Object data) {
        return obj("status", 1, "data", data);
    }

    /** A Laravel-style page of {@code all}; {@code render} turns the page's items into its data. */
    private <T> Map<String, Object> page(List<T> all, int page, Function<List<T>, Object> render) {
        int lastPage = Math.max(1, (all.size() + pageSize - 1) / pageSize);
        long from = (long) (page - 1) * pageSize;
        List<T> items = from >= all.size() ? List.of()
                : all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
        return obj("current_page", page, "last_page", lastPage, "per_page", pageSize,
                "total", all.size(), "data", render.apply(items));
    }

    private static <T> Function<List<T>, Object> each(Function<T, Object> f) {
        return items -> items.stream().map(f).toList();
    }

    private static Map<String, Object> hadith(Hadith h) {
        return obj("id", h.id, "chapter_id", h.chapter.id, "hadithNumber", h.number,
                "body_ar", h.body, "grade_ar", h.grade);
    }

    private static Map<String, Object> hadithWithChapter(Hadith h) {
        Chapter ch = h.chapter;
        Map<String, Object> out = hadith(h);
        out.put("chapter", obj("id", ch.id, "title", ch.title, "book", obj("id", ch.book.id, "name", ch.book.name,
                "collection", obj("id", ch.book.collection.id, "title", ch.book.collection.title))));
        return out;
    }

    /** The older search's page data: the page's hadiths grouped by collection, book and chapter. */
    private static Object grouped(List<Hadith> items) {
        Map<Collection, Map<Book, Map<Chapter, List<Hadith>>>> tree = new LinkedHashMap<>();
        for (Hadith h : items) {
            tree.computeIfAbsent(h.chapter.book.collection, k -> new LinkedHashMap<>())
                    .computeIfAbsent(h.chapter.book, k -> new LinkedHashMap<>())
                    .computeIfAbsent(h.chapter, k -> new ArrayList<>()).add(h);
        }
        return tree.entrySet().stream().map(c -> obj("id", c.getKey().id, "title_ar", c.getKey().title,
                "books", c.getValue().entrySet().stream().map(b -> obj("id", b.getKey().id, "name_ar", b.getKey().name,
                        "chapters", b.getValue().entrySet().stream().map(ch -> obj("id", ch.getKey().id,
                                "title_ar", ch.getKey().title,
                                "ahadith", ch.getValue().stream().map(StandInServer::hadith).toList())).toList()))
                        .toList())).toList();
    }

    /** Hadiths whose body contains the query, diacritics ignored; none for a blank query. */
    private List<Hadith> search(String query) {
        String word = query == null ? "" : plain(query).strip();
        if (word.isEmpty()) {
            return List.of();
        }
        return hadiths.stream().filter(h -> h.plainBody.contains(word)).toList();
    }

    /** The text without combining marks (Unicode category Mn: Arabic diacritics) and tatweel. */
    static String plain(String text) {
        StringBuilder out = new StringBuilder(text.length());
        text.codePoints().filter(cp -> Character.getType(cp) != Character.NON_SPACING_MARK && cp != 0x0640)
                .forEach(out::appendCodePoint);
        return out.toString();
    }

    // ---- Places nearby search ----

    private Map<String, Object> nearby(String location, String radiusText, String type) {
        double lat, lng, radius;
        try {
            String[] latLng = location.split(",", -1);
            if (latLng.length != 2) {
                throw new IllegalArgumentException("location is not LAT,LNG");
            }
            lat = Double.parseDouble(latLng[0].strip());
            lng = Double.parseDouble(latLng[1].strip());
            radius = Double.parseDouble(radiusText.strip());
            if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && radius >= 0)) {
                throw new IllegalArgumentException("out of range");
            }
        } catch (RuntimeException e) { // missing (null), unparsable or out of range
            return obj("status", "INVALID_REQUEST", "results", List.of());
        }
        Map<Place, Double> distance = new HashMap<>();
        for (Place p : places) {
            distance.put(p, metres(lat, lng, p.lat, p.lng));
        }
        // Every match comes back in one answer, nearest first, with no next_page_token. The Places
        // service gives at most 20 results a page and, unless rankby=distance is asked, ranks them
        // by prominence.
        List<Map<String, Object>> results = places.stream()
                .filter(p -> type == null || type.isBlank() || p.types.contains(type.strip()))
                .filter(p -> distance.get(p) <= radius)
                .sorted(Comparator.comparing(distance::get))
                .map(p -> obj("name", p.name, "vicinity", p.vicinity,
                        "geometry", obj("location", obj("lat", p.lat, "lng", p.lng)), "types", p.types))
                .toList();
        return obj("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    /** Great-circle (haversine) distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- helpers ----

    /** A plain 400x600 JPEG in one light colour, served for every Quran page. */
    private static byte[] placeholderImage() throws IOException {
        int width = 400, height = 600;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xF5F0E1);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static <T> T load(String resource, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(StandInServer.class.getResourceAsStream(resource), UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    /** The item with the given 1-based id (its position in the list), or null. */
    private static <T> T byId(List<T> list, String id) {
        try {
            long n = Long.parseLong(id);
            return n >= 1 && n <= list.size() ? list.get((int) n - 1) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The page number from the query; missing, invalid or below 1 means 1. */
    private static int pageNumber(String text) {
        try {
            return Math.max(1, Integer.parseInt(text.strip()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** Decoded query parameters; the first of repeated names wins. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            params.putIfAbsent(name, value);
        }
        return params;
    }

    /** An ordered JSON object from alternating names and values. */
    private static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            out.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return out;
    }
}
