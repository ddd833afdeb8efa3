/*
 * Gives each test a freshly started application window whose files live in a temporary folder,
 * plus helpers for driving Swing from the test thread. call, edt and open post work to the event
 * thread and wait for it for up to 20 seconds. later posts work that may open a modal dialog and
 * returns at once with a future; the test answers the dialog through answerOptionPane,
 * waitForWindow or click and then awaits that future. The polling helpers run on the test thread
 * and scan all windows every 50 milliseconds, and every window is disposed after each test.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the main window as main() does, with its settings and keyword catalogue in a temporary
 * folder, and drives it on the event thread. Modal dialogs are answered from the test thread.
 */
abstract class ViewFixture {

    /**
     * Fresh for each test; it holds the settings file, the keyword catalogue and config.xml.
     */
    @TempDir
    Path dir;
    /**
     * The first window of the test; tests that start a second window keep that one in a local
     * variable.
     */
    RTGConfigView view;

    @BeforeEach
    void startView() throws Exception {
        // Fresh properties keep settings from an earlier test out; the settings file and the
        // static catalogue path are both set before newView builds the window.
        Globals.appProps = new AppProperties();
        Globals.appProps.confFilename = dir.resolve("RTGConfig.cfg").toString();
        RTGConfigView.keywordsFile = dir.resolve("keywords.xml").toString();
        view = newView();
    }

    @AfterEach
    void closeView() throws Exception {
        // Disposes every window, including dialogs and any second window a test opened, each in
        // its own event-thread task.
        for (Window w : Window.getWindows()) {
            edt(w::dispose);
        }
    }

    /**
     * Runs Globals.setLookAndFeel(null), builds the window and shows it inside one event-thread
     * task, so a second window in the same test is started the same way as the first.
     */
    static RTGConfigView newView() throws Exception {
        return call(() -> {
            Globals.setLookAndFeel(null);
            RTGConfigView v = new RTGConfigView();
            v.setVisible(true);
            return v;
        });
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so test lambdas can call methods that
     * declare them.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the call on the event thread and waits 20 seconds at most, so that a dialog nobody
     * answers fails the test instead of hanging it.
     */
    static <T> T call(Callable<T> call) throws Exception {
        // A TimeoutException after 20 seconds propagates unchanged; a failure inside the call is
        // unwrapped from ExecutionException, so the test sees the original assertion error or
        // exception.
        try {
            return submit(call).get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }

    /**
     * Waits just as call does, so it must not run a step that opens a modal dialog: that wait
     * could only end by timeout.
     */
    static void edt(Step step) throws Exception {
        call(() -> {
            step.run();
            return null;
        });
    }

    /**
     * Runs a step that may open a modal dialog; the future completes when the step returns.
     */
    static CompletableFuture<Object> later(Step step) {
        return submit(() -> {
            step.run();
            return null;
        });
    }

    /**
     * invokeLater lets the caller decide whether to wait; catching Throwable makes assertion
     * errors and runtime failures complete the future instead of being lost on the event thread.
     */
    private static <T> CompletableFuture<T> submit(Callable<T> call) {
        CompletableFuture<T> done = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                done.complete(call.call());
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        return done;
    }

    /**
     * Unlike call, a failure arrives wrapped in ExecutionException, which still fails the test.
     */
    static void await(CompletableFuture<Object> done) throws Exception {
        done.get(20, TimeUnit.SECONDS);
    }

    static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        // Polls from the test thread every 50 ms for up to 20 seconds and returns the first
        // showing window of the type.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /**
     * Waits for an option pane, answers it with the value and returns its message.
     */
    static String answerOptionPane(int value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                // A dialog counts when it is showing and the first component of its content pane
                // is a JOptionPane, which is how JOptionPane.createDialog builds its dialogs.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // Setting the value on the event thread closes the dialog and becomes the
                    // answer the blocked code receives; the message is read after that.
                    edt(() -> pane.setValue(value));
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no option pane was shown");
    }

    /**
     * Clicks the button with this text inside the container.
     */
    static void click(Container container, String text) throws Exception {
        // Finds the button in one event-thread task and clicks it in a second one.
        JButton button = call(() -> button(container, text));
        edt(button::doClick);
    }

    /**
     * Depth-first search through all nested containers that returns the first button whose text
     * matches, or null when there is none.
     */
    private static JButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && ((JButton) c).getText().equals(text)) {
                return (JButton) c;
            }
            JButton inside = c instanceof Container ? button((Container) c, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /**
     * Always the same file in the temporary folder, overwritten with a UTF-8 declaration line
     * ahead of the given XML.
     */
    Path writeConfig(String xml) throws Exception {
        Path file = dir.resolve("config.xml");
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
        return file;
    }

    void open(String xml) throws Exception {
        String path = writeConfig(xml).toString();
        // Waits synchronously, so it suits only files that open without any dialog.
        edt(() -> view.openFile(path));
    }

    /**
     * The element reached from the tree's root by these names, one level each.
     */
    TreeElement node(String... names) {
        // With no names the root itself is returned; at each level the last child with the name
        // wins, since the loop does not stop at the first match, and a missing name fails with an
        // AssertionError naming the parent.
        TreeElement node = view.leftTree.rootElement;
        for (String name : names) {
            TreeElement next = null;
            for (TreeElement child : node.getChilds()) {
                if (child.getName().equals(name)) {
                    next = child;
                }
            }
            if (next == null) {
                throw new AssertionError("no <" + name + "> under <" + node.getName() + ">");
            }
            node = next;
        }
        return node;
    }

    String rowName(int row) throws Exception {
        // Maps a visible row to its element's name on the event thread.
        return call(() -> ((TreeElement) view.leftTree.getPathForRow(row).getLastPathComponent()).getName());
    }

    /**
     * Selects the row with a right click, as a user opens the popup, which also fills the Actions
     * menu.
     */
    void rightClick(int row) throws Exception {
        edt(() -> {
            LeftTree tree = view.leftTree;
            // Presses button 3 two pixels inside the row's bounds, with the popup-trigger flag set
            // to false.
            Rectangle r = tree.getRowBounds(row);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON3));
        });
    }

    void rightClick(TreeElement node) throws Exception {
        // makeVisible expands the ancestors so the element has a row, even when it is a child of a
        // collapsed node, before that row is right-clicked.
        rightClick(call(() -> {
            TreePath path = new TreePath(node.getPath());
            view.leftTree.makeVisible(path);
            return view.leftTree.getRowForPath(path);
        }));
    }

    void showAttributes() throws Exception {
        edt(() -> {
            // Menu index 2 is taken as the View menu; getItem returns null for separators, hence
            // the null check, and every item titled Show attributes gets clicked.
            JMenu viewMenu = view.getJMenuBar().getMenu(2);
            for (int i = 0; i < viewMenu.getItemCount(); i++) {
                if (viewMenu.getItem(i) != null && viewMenu.getItem(i).getText().equals("Show attributes")) {
                    viewMenu.getItem(i).doClick();
                }
            }
        });
    }

    /**
     * The item of the Actions menu under a submenu such as "Add new Element", or null.
     */
    JMenuItem action(String submenu, String label) {
        // With submenu null only top-level items are matched by label; otherwise the label is
        // looked for inside the submenu with that title. The menu is read off the event thread,
        // after rightClick has filled it.
        for (int i = 0; i < view.actionsMenu.getItemCount(); i++) {
            JMenuItem item = view.actionsMenu.getItem(i);
            if (submenu == null && item != null && item.getText().equals(label)) {
                return item;
            }
            if (item instanceof JMenu && item.getText().equals(submenu)) {
                for (int j = 0; j < ((JMenu) item).getItemCount(); j++) {
                    if (((JMenu) item).getItem(j).getText().equals(label)) {
                        return ((JMenu) item).getItem(j);
                    }
                }
            }
        }
        return null;
    }
}
