// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: request parsing, JSON (Moshi), the error type and a small path router.
package stubs.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    static String toJson(Object tree) {
        return JSON.toJson(tree);
    }

    /** An error answer: HTTP status plus the app's {"code": n} body. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code) {
            super(status + "/" + code);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError invalid() { return new ApiError(400, 1002); }
    static ApiError denied() { return new ApiError(403, 3000); }
    static ApiError notFound(int code) { return new ApiError(404, code); }

    static void require(boolean condition) {
        if (!condition) throw denied();
    }

    /** Results other than JSON trees. */
    record Html(int status, String body) {}
    record Redirect(String location) {}
    record Raw(byte[] bytes, String contentType) {}

    /** Builds a JSON object; null values are left out by Moshi when written. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) out.put(decode(pair), "");
            else out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    /** One parsed request. The caller fields are filled by the server for authenticated routes. */
    static final class Req {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        Store.User caller;
        String token;
        private Object json;
        private List<Multipart.Part> parts;

        Req(String method, String rawQuery, Headers headers, byte[] body) {
            this.method = method;
            this.query = parseForm(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        String param(String name) { return params.get(name); }

        String query(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Boolean queryBool(String name) {
            String v = query(name);
            if (v == null) return null;
            if (!v.equals("true") && !v.equals("false")) throw invalid();
            return Boolean.valueOf(v);
        }

        int queryInt(String name, int fallback) {
            String v = query(name);
            if (v == null) return fallback;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw invalid();
            }
        }

        Object json() {
            if (json == null) {
                try {
                    json = JSON.fromJson(new String(body, StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException e) {
                    throw invalid();
                }
                if (json == null) throw invalid();
            }
            return json;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> obj() {
            if (!(json() instanceof Map)) throw invalid();
            return (Map<String, Object>) json;
        }

        String str(String key) {
            Object v = obj().get(key);
            if (!(v instanceof String s) || s.isBlank()) throw invalid();
            return s;
        }

        String optStr(String key) {
            Object v = obj().get(key);
            if (v != null && !(v instanceof String)) throw invalid();
            return v == null || ((String) v).isBlank() ? null : (String) v;
        }

        boolean bool(String key) {
            if (!(obj().get(key) instanceof Boolean b)) throw invalid();
            return b;
        }

        double num(String key) {
            return number(obj().get(key));
        }

        List<String> strings(String key) {
            return stringList(obj().get(key));
        }

        List<Multipart.Part> parts() {
            if (parts == null) {
                String type = headers.getFirst("Content-Type");
                if (type == null || !type.toLowerCase().startsWith("multipart/")) throw invalid();
                parts = Multipart.parse(type, body);
            }
            return parts;
        }

        /** The text of a multipart field, or null when it is absent or empty. */
        String field(String name) {
            for (Multipart.Part p : parts()) {
                if (p.name().equals(name) && p.filename() == null) {
                    String text = p.text();
                    return text.isEmpty() ? null : text;
                }
            }
            return null;
        }

        String requiredField(String name) {
            String v = field(name);
            if (v == null || v.isBlank()) throw invalid();
            return v;
        }

        List<Multipart.Part> files(String name) {
            List<Multipart.Part> out = new ArrayList<>();
            for (Multipart.Part p : parts()) if (p.name().equals(name) && p.filename() != null) out.add(p);
            return out;
        }

        /** The JSON objects of repeated parts such as "images[]{}". */
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> jsonFields(String name) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Multipart.Part p : parts()) {
                if (!p.name().equals(name)) continue;
                try {
                    Object tree = JSON.fromJson(p.text());
                    if (!(tree instanceof Map)) throw invalid();
                    out.add((Map<String, Object>) tree);
                } catch (IOException e) {
                    throw invalid();
                }
            }
            return out;
        }
    }

    static double number(Object v) {
        if (!(v instanceof Number n) || Double.isNaN(n.doubleValue())) throw invalid();
        return n.doubleValue();
    }

    static List<String> stringList(Object v) {
        if (!(v instanceof List<?> list)) throw invalid();
        List<String> out = new ArrayList<>();
        for (Object o : list) {
            if (!(o instanceof String s)) throw invalid();
            out.add(s);
        }
        return out;
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    enum Auth { NONE, USER }

    record Route(String method, String[] pattern, Auth auth, Handler handler) {}

    /** Matches "a/{b}/c" patterns segment by segment; routes are tried in registration order. */
    static final class Router {
        private final List<Route> routes = new ArrayList<>();

        void add(String method, String pattern, Auth auth, Handler handler) {
            routes.add(new Route(method, pattern.isEmpty() ? new String[0] : pattern.split("/"), auth, handler));
        }

        /** Returns the route and fills params, or null; sets methodMismatch when only the method differs. */
        Route find(String method, List<String> segments, Map<String, String> params, boolean[] methodMismatch) {
            for (Route route : routes) {
                Map<String, String> found = match(route.pattern(), segments);
                if (found == null) continue;
                if (!route.method().equals(method)) {
                    methodMismatch[0] = true;
                    continue;
                }
                params.putAll(found);
                return route;
            }
            return null;
        }

        private static Map<String, String> match(String[] pattern, List<String> segments) {
            if (pattern.length != segments.size()) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), segments.get(i));
                else if (!p.equals(segments.get(i))) return null;
            }
            return params;
        }
    }

    private static final Pattern VERSION_PART = Pattern.compile("\\d+");

    /** Compares dotted versions numerically ("2.14.0" vs "2.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        List<Integer> x = versionParts(a), y = versionParts(b);
        for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
            int c = Integer.compare(i < x.size() ? x.get(i) : 0, i < y.size() ? y.get(i) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static List<Integer> versionParts(String version) {
        List<Integer> out = new ArrayList<>();
        for (String part : version.split("\\.")) {
            Matcher m = VERSION_PART.matcher(part);
            out.add(m.lookingAt() ? Integer.parseInt(m.group()) : 0);
        }
        return out;
    }
}
