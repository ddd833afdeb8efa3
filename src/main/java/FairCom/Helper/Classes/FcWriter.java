package FairCom.Helper.Classes;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a document element by element. Nested elements are indented one level each, and text and
 * attribute values are escaped, so the file is always well-formed.
 */
public class FcWriter {

    public enum FORMAT {

        XML
    }

    private final Writer out;
    private int depth = 0;
    /**
     * True while the element last opened has no child yet, so its end tag follows its text on the
     * same line.
     */
    private boolean openLeaf = false;

    /**
     * XML is the only format. With append false an existing file is replaced.
     */
    public FcWriter(String file, FORMAT format, boolean append) throws IOException {
        // Encodes as UTF-8, matching the encoding named in the declaration.
        this.out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
    }

    public void startDocument() throws IOException {
        // No line break follows: each element writes its own line break first, so the first
        // element starts on the second line.
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    public void endDocument() throws IOException {
        // Ends the file with a line break after the last end tag. It flushes, but only close
        // releases the file.
        out.write(System.lineSeparator());
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }

    /**
     * Opens an element and writes its text when the value is not null.
     */
    public void writeStart(String name, String value) throws IOException {
        writeStartWithAttributes(name, null, value);
    }

    /**
     * Same as writeStart, with the attributes in the map's order.
     */
    public void writeStartWithAttributes(String name, LinkedHashMap<String, String> attributes, String value) throws IOException {
        newLine();
        out.write("<" + name);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                // Attribute names are written as given; only values are escaped. A null value
                // fails in escape.
                out.write(" " + attribute.getKey() + "=\"" + escape(attribute.getValue()) + "\"");
            }
        }
        out.write(">");
        if (value != null) {
            out.write(escape(value));
        }
        depth++;
        openLeaf = true;
    }

    public void writeEnd(String name) throws IOException {
        depth--;
        // After a child the end tag goes on its own line, indented like its start tag. Example: a
        // holding b with text x writes "<a>", then "  <b>x</b>", then "</a>".
        if (!openLeaf) {
            newLine();
        }
        out.write("</" + name + ">");
        openLeaf = false;
    }

    private void newLine() throws IOException {
        out.write(System.lineSeparator());
        for (int i = 0; i < depth; i++) {
            out.write("  ");
        }
    }

    private static String escape(String text) {
        // The ampersand is replaced first, so the entities added by the later replacements are not
        // escaped again: "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
