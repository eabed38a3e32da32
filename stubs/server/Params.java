/*
 * Part of the stand-in backend (see ApiServer): the parameters of one request, merged from the
 * query string, a form body, the text parts of a multipart body and the fields of a JSON body,
 * looked up without regard to case. Files of a multipart body are kept by part name.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Params {

    /** One file part of a multipart body. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Upload> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Builds the parameters of a request from its raw query, content type and body. */
    public static Params of(String rawQuery, String contentType, byte[] body) {
        Params p = new Params();
        p.addForm(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (body == null || body.length == 0) {
            return p;
        }
        if (ct.startsWith("multipart/")) {
            p.addMultipart(body, boundary(contentType));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            p.addForm(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = JSON.parseObject(text, Feature.OrderedField);
                if (json != null) {
                    p.values.putAll(json);
                }
            }
        }
        return p;
    }

    public String str(String key) {
        Object v = values.get(key);
        if (v == null) {
            return null;
        }
        return v instanceof String ? (String) v : JSON.toJSONString(v);
    }

    void put(String key, Object value) {
        values.put(key, value);
    }

    /** The trimmed value, or "" when absent. */
    public String text(String key) {
        String s = str(key);
        return s == null ? "" : s.trim();
    }

    public int integer(String key, int def) {
        return toInt(values.get(key), def);
    }

    public boolean bool(String key, boolean def) {
        Object v = values.get(key);
        if (v == null) {
            return def;
        }
        return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(v.toString().trim());
    }

    /** A JSON array value, also when it was sent as a string holding JSON. */
    public JSONArray array(String key) {
        Object v = values.get(key);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof String && ((String) v).trim().startsWith("[")) {
            return (JSONArray) JSON.parse((String) v, Feature.OrderedField);
        }
        return null;
    }

    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    static int toInt(Object v, int def) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String s = part.trim();
            if (s.toLowerCase().startsWith("boundary=")) {
                String b = s.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    private void addMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            addPart(body, start, end);
            pos = next;
        }
    }

    private void addPart(byte[] body, int start, int end) {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, headerEnd, start);
        int contentStart = h + headerEnd.length;
        if (h < 0 || h > end) {
            headerEnd = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            h = indexOf(body, headerEnd, start);
            if (h < 0 || h > end) {
                return;
            }
            contentStart = h + headerEnd.length;
        }
        String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            name = attribute(line, "name");
            fileName = attribute(line, "filename");
        }
        if (name == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, contentStart, Math.max(0, end - contentStart));
        if (fileName != null) {
            files.put(name, new Upload(fileName, out.toByteArray()));
        } else {
            values.put(name, new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String attr) {
        for (String part : line.split(";")) {
            String s = part.trim();
            int eq = s.indexOf('=');
            if (eq > 0 && s.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                String v = s.substring(eq + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
