/*
 * Keeps the window bounds and the look-and-feel choice between runs in a properties file in the
 * working directory. loadProperties overwrites a public field only when its key is present in the
 * file. saveProperties writes the current fields into the same Properties object before storing
 * it, so other keys loaded earlier are kept.
 */
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AppProperties {

    /**
     * Kept as is when the file lacks the key; saveProperties writes it back.
     */
    public String lookAndFeel = "System"; // default value
    public String confFilename = "RTGConfig.cfg";
    /**
     * Stays null until it is loaded or set by the caller. While it is null, saveProperties leaves
     * any earlier bounds key unchanged.
     */
    public Rectangle bounds;
    Properties applicationProps = new Properties();

    public AppProperties() {
    }

    public void loadProperties() {
        // A missing or unreadable file leaves the Properties empty, so every field keeps its
        // default.
        try (FileInputStream in = new FileInputStream(confFilename)) {
            applicationProps.load(in);
        } catch (FileNotFoundException ex) {
            // no problem no properties yet
        } catch (IOException ex) {
        }

        if (applicationProps.isEmpty() == false) {
            String tmpBounds = applicationProps.getProperty("bounds");
            if (tmpBounds != null) {
                // Expects four comma-separated integers x,y,width,height; e.g. "10,20,800,600"
                // gives a rectangle at (10,20) of size 800 by 600. Fewer items or non-numeric text
                // throw out of this method.
                String[] items = tmpBounds.split(",");
                bounds = new Rectangle(Integer.parseInt(items[0]), Integer.parseInt(items[1]), Integer.parseInt(items[2]), Integer.parseInt(items[3]));
            }
            String tmpLookAndFeel = applicationProps.getProperty("lookAndFeel");
            if (tmpLookAndFeel != null) {
                lookAndFeel = tmpLookAndFeel;
            }
        }
    }

    public void saveProperties() {
        // Opening the stream truncates the file; if opening fails, the properties are not updated
        // either.
        try (FileOutputStream out = new FileOutputStream(confFilename)) {
            if (bounds != null) {
                applicationProps.setProperty("bounds", Integer.toString(bounds.x) + ","
                        + Integer.toString(bounds.y) + ","
                        + Integer.toString(bounds.width) + ","
                        + Integer.toString(bounds.height));
            }
            // Written whenever it is non-null, so on a first run the default "System" is saved.
            if (lookAndFeel != null) {
                applicationProps.setProperty("lookAndFeel", lookAndFeel);
            }

            applicationProps.store(out, "---RTGConfig---");
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }
}
