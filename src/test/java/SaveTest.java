/*
 * Checks writing the tree back to disk. One test saves a tree and reopens it, checking that it
 * comes back identical, that special characters survive escaping and that the output is indented
 * by nesting. A second test makes the write fail and checks that the error is shown and the
 * changes stay marked unsaved. It also checks that answering Yes to the save prompt on File > Open
 * stops there, and that a failure part-way through writing a large tree surfaces as an
 * IOException.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class SaveTest extends ViewFixture {

    @Test
    void savedFileReadsBackAsTheSameTree() throws Exception {
        // Attribute and element text hold escaped &, <, > and quotes, so the round trip exercises
        // both escaping and decoding.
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
        // describe captures the tree before saving, for comparison with the reopened one.
        String before = describe(node("config"));
        edt(() -> view.saveBT.setEnabled(true));
        // save writes back to config.xml, the file that was opened, and is expected to disable the
        // save button once it succeeds.
        edt(view::save);
        assertFalse(view.saveBT.isEnabled());

        Path file = dir.resolve("config.xml");
        edt(() -> view.openFile(file.toString()));
        assertEquals(before, describe(node("config")));
        assertEquals("yes", node("config", "automkdir").getValue());
        // After reopening, the entities decode back to the plain characters.
        assertEquals("a&b <1> \"q\"", node("config", "instance").getAttributes().get(0).getValue());
        // written with one level of indentation per nesting level
        assertEquals("      <datafilesuffix>x&amp;y&lt;z</datafilesuffix>", Files.readAllLines(file).get(5));
    }

    @Test
    void aFailedWriteIsReportedAndTheChangesStayUnsaved() throws Exception {
        open("<config>\n  <instance server=\"s\"/>\n</config>\n");
        edt(() -> {
            view.mustSave = true;
            view.saveBT.setEnabled(true);
        });
        Path file = dir.resolve("config.xml");
        // Putting a directory in place of the file makes the write fail with the system's Is a
        // directory message.
        Files.delete(file);
        Files.createDirectory(file);
        // save runs through later because the error dialog is modal.
        var saving = later(view::save);
        assertTrue(answerOptionPane(JOptionPane.OK_OPTION).contains("Is a directory"));
        await(saving);
        // Both the unsaved flag and the enabled save button survive the failure.
        assertTrue(view.mustSave);
        assertTrue(view.saveBT.isEnabled());

        // Yes to "Save the changes?" on File > Open goes no further when the save fails.
        var opening = later(view.getJMenuBar().getMenu(0).getItem(0)::doClick);
        assertEquals("Save the changes?", answerOptionPane(JOptionPane.YES_OPTION));
        // This OK closes the error from the failed save; nothing further may be shown, or the
        // await below would time out.
        answerOptionPane(JOptionPane.OK_OPTION);
        await(opening);

        // a write that fails inside the tree, past the writer's buffer
        node("config", "instance").getAttributes().get(0).setValue("s".repeat(20000));
        // /dev/full is the Linux device that rejects every write; 20000 characters overflow the
        // writer's buffer, so the failure arises while the tree is still being written.
        assertThrows(IOException.class, () -> view.leftTree.toXML("/dev/full", view.leftTree.rootElement));
    }

    /**
     * Renders an element's name, value, attributes in order and children recursively as one
     * string, such as <automkdir value=yes></automkdir>, so two trees compare equal only when all
     * of these match.
     */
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
