/*
 * Part of the stand-in back end (see BackEnd.java): reads a multipart/form-data body (photo uploads)
 * into the request's fields and files.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String contentType, BackEnd.Request into) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // minus the CRLF before it
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                into.files.put(name, content);
                into.fileNames.put(name, fileName);
            } else if (name != null) {
                into.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            return null;
        }
        i += 2 + marker.length();
        return headers.substring(i, headers.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
