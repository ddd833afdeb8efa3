import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SaveTest extends ViewFixture {

    @Test
    void savedFileReadsBackAsTheSameTree() throws Exception {
        open("<config>\n"
                + "  <automkdir/>\n"
                + "  <instance server=\"a&amp;b &lt;1&gt; &quot;q&quot;\" user=\"u\">\n"
                + "    <file name=\"cust*\" dir=\"data\">\n"
                + "      <datafilesuffix>x&amp;y&lt;z</datafilesuffix>\n"
                + "      <map><name>customers</name></map>\n"
                + "    </file>\n"
                + "  </instance>\n"
                + "  <log><debug><file/></debug></log>\n"
                + "</config>\n");
        String before = describe(node("config"));
        edt(() -> view.saveBT.setEnabled(true));
        edt(view::save);
        assertFalse(view.saveBT.isEnabled());

        Path file = dir.resolve("config.xml");
        edt(() -> view.openFile(file.toString()));
        assertEquals(before, describe(node("config")));
        assertEquals("yes", node("config", "automkdir").getValue());
        assertEquals("a&b <1> \"q\"", node("config", "instance").getAttributes().get(0).getValue());
        // written with one level of indentation per nesting level
        assertEquals("      <datafilesuffix>x&amp;y&lt;z</datafilesuffix>", Files.readAllLines(file).get(5));
    }

    private static String describe(TreeElement node) {
        StringBuilder sb = new StringBuilder("<" + node.getName() + " value=" + node.getValue());
        for (Attribute a : node.getAttributes()) {
            sb.append(" " + a.getName() + "=" + a.getValue());
        }
        sb.append(">");
        for (TreeElement child : node.getChilds()) {
            sb.append(describe(child));
        }
        return sb.append("</" + node.getName() + ">").toString();
    }
}
