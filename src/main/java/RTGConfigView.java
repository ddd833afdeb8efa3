import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The main window. It joins the tree of the open configuration file (left), the property table of
 * the selected node (right) and the help text of the selected row (under the table).
 */
public class RTGConfigView extends JFrame {

    public static RTGConfigView theView;

    /**
     * The keyword catalogue. It is written from the built-in definitions when missing, and read
     * back from this file, so an edited catalogue is the one used.
     */
    public static String keywordsFile = "keywords.xml";

    ArrayList<ArgumentDescs> argumentDescs;
    JMenu actionsMenu = new JMenu("Actions");
    JButton saveBT = new JButton("Save");
    boolean mustSave = false;

    private ArrayList<Keyword> keywords;
    LeftTree leftTree;
    ElementsTable elementsTable;
    JTextArea helpTA = new JTextArea(5, 40);
    private JCheckBoxMenuItem showAttributesMI = new JCheckBoxMenuItem("Show attributes");
    /**
     * The element shown in the table, whose rows setTableHelp describes.
     */
    private TreeElement shownElement;
    private String configFile;

    public RTGConfigView() {
        // Set first, so it is in place while the tree and table below are built.
        theView = this;
        Globals.setFrame(this);
        setTitle("RTGConfig");
        loadKeywords();

        // Save stays disabled until a change is made; setSaved disables it again.
        saveBT.setEnabled(false);
        saveBT.addActionListener(e -> save());
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(saveBT);

        leftTree = new LeftTree(this);
        elementsTable = new ElementsTable(false);
        elementsTable.setupColumns();
        helpTA.setEditable(false);
        helpTA.setLineWrap(true);
        helpTA.setWrapStyleWord(true);

        JPanel right = new JPanel(new BorderLayout());
        right.add(new JScrollPane(elementsTable), BorderLayout.CENTER);
        right.add(new JScrollPane(helpTA), BorderLayout.SOUTH);
        JScrollPane treeSP = new JScrollPane(leftTree);
        treeSP.setPreferredSize(new Dimension(350, 500));
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeSP, right);

        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(splitPane, BorderLayout.CENTER);
        setJMenuBar(createMenuBar());

        // Closing the window goes through exit, so unsaved changes can be saved, or the close
        // cancelled.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        // Reuses the bounds stored at the last exit; without them the window is packed and
        // centred.
        if (Globals.appProps.bounds != null) {
            setBounds(Globals.appProps.bounds);
        } else {
            pack();
            setLocationRelativeTo(null);
        }
    }

    private void loadKeywords() {
        // The catalogue is written only when the file is missing, so an existing file is never
        // overwritten.
        if (!new File(keywordsFile).exists()) {
            new Keywords().save(keywordsFile);
        }
        Keywords catalogue = Keywords.load(keywordsFile);
        keywords = catalogue.getKeywordList();
        argumentDescs = catalogue.getArgumentDescsList();
    }

    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        JMenuItem openMI = new JMenuItem("Open...");
        openMI.addActionListener(e -> open());
        fileMenu.add(openMI);
        JMenuItem saveMI = new JMenuItem("Save");
        saveMI.addActionListener(e -> save());
        fileMenu.add(saveMI);
        fileMenu.addSeparator();
        JMenuItem exitMI = new JMenuItem("Exit");
        exitMI.addActionListener(e -> exit());
        fileMenu.add(exitMI);
        menuBar.add(fileMenu);

        menuBar.add(actionsMenu);

        JMenu viewMenu = new JMenu("View");
        showAttributesMI.addActionListener(e -> {
            // openFile copies this flag into each new model, so the choice holds across opened
            // files.
            leftTree.getModel().setShowAttributes(showAttributesMI.isSelected());
            refreshTree();
        });
        viewMenu.add(showAttributesMI);
        JMenu lookAndFeelMenu = new JMenu("Look & Feel");
        ButtonGroup group = new ButtonGroup();
        ArrayList<String> names = new ArrayList<>();
        // "System" comes before the installed look and feels. Only the item whose name equals the
        // stored choice starts selected; with no match none is.
        names.add("System");
        for (UIManager.LookAndFeelInfo lfi : Globals.lfInfo) {
            names.add(lfi.getName());
        }
        for (String name : names) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(name, name.equals(Globals.appProps.lookAndFeel));
            item.addActionListener(e -> {
                Globals.appProps.lookAndFeel = name;
                Globals.setLookAndFeel(this);
            });
            group.add(item);
            lookAndFeelMenu.add(item);
        }
        viewMenu.add(lookAndFeelMenu);
        menuBar.add(viewMenu);
        return menuBar;
    }

    public ArrayList<Keyword> getKeywords() {
        return keywords;
    }

    /**
     * Parses the file and shows its tree. A null root, after a parse error or Cancel on the error
     * dialog, leaves the window as it was.
     */
    public void openFile(String path) {
        TreeElement root = new ConfigParser(path, getKeywords()).parseDocument(this);
        if (root == null) {
            return;
        }
        // Set only after a successful parse, so a failed open keeps saving to the file that was
        // open before.
        configFile = path;
        leftTree.rootElement = root;
        LeftTreeModel model = new LeftTreeModel(root);
        model.setShowAttributes(showAttributesMI.isSelected());
        leftTree.setModel(model);
        leftTree.expandRow(0);
        // Cleared so that setTableHelp shows nothing until a node is selected in the new tree.
        shownElement = null;
        elementsTable.fillTable(null, null);
        helpTA.setText("");
        setSaved();
    }

    private void open() {
        // Asked before the chooser opens; cancelling keeps the current file and its changes.
        if (!askToSave()) {
            return;
        }
        // Starts in the folder of the open file, or in the working directory before any file is
        // opened.
        JFileChooser chooser = new JFileChooser(configFile == null ? new File(".") : new File(configFile).getAbsoluteFile().getParentFile());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            openFile(chooser.getSelectedFile().getPath());
        }
    }

    void save() {
        // Ends any cell edit before anything is written, even when no file is open.
        elementsTable.stopEdits();
        // With no file open nothing is written and the changed state stays as it was.
        if (configFile == null) {
            return;
        }
        try {
            leftTree.toXML(configFile, leftTree.rootElement);
        } catch (IOException e) {
            // The file stays marked as changed, so Save can be tried again.
            Globals.showException(e, getTitle());
            return;
        }
        setSaved();
    }

    private void setSaved() {
        mustSave = false;
        saveBT.setEnabled(false);
    }

    /**
     * Returns false when the user cancels or the save fails. Yes saves, No goes on without saving.
     */
    private boolean askToSave() {
        if (!mustSave) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(this, "Save the changes?", getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            save();
            // A failed save leaves mustSave true, so open and exit stop.
            return !mustSave;
        }
        // Cancel and closing the dialog both return false.
        return answer == JOptionPane.NO_OPTION;
    }

    private void exit() {
        if (!askToSave()) {
            return;
        }
        // The bounds are stored only when the exit goes ahead.
        Globals.appProps.bounds = getBounds();
        Globals.appProps.saveProperties();
        dispose();
        System.exit(0);
    }

    /**
     * Shows the node in the table. An attribute row shows its owner element, with that attribute's
     * row selected.
     */
    public void nodeSelected(TreeElement node) {
        elementsTable.stopEdits();
        helpTA.setText("");
        // An attribute node is never shown by itself; its owner element fills the table.
        shownElement = node.isAttribute() ? node.getParent() : node;
        elementsTable.fillTable(shownElement, shownElement.getKey());
        if (node.isAttribute()) {
            // The base node is set before selectRow is called.
            elementsTable.setBaseNode(node);
            elementsTable.selectRow();
        }
    }

    /**
     * Shows the description of the table row with this name: an attribute's from argumentDescs,
     * as the tree's tooltips find it, an option child's or the element's own from its keyword.
     */
    public void setTableHelp(String name) {
        // Later matches override earlier ones: the element's description, then a same-named option
        // child's, then a same-named attribute's. An attribute without a description gives an
        // empty text even where an option child had one.
        String help = "";
        if (shownElement != null) {
            Keyword key = shownElement.getKey();
            for (TreeElement child : shownElement.getChilds()) {
                if (child.isOption() && child.getName().equals(name)) {
                    key = child.getKey();
                }
            }
            if (key != null) {
                help = key.getDescription();
            }
            for (Attribute attr : shownElement.getAttributes()) {
                if (attr.getName().equals(name)) {
                    String attrHelp = attributeHelp(shownElement.getName(), name);
                    help = attrHelp == null ? "" : attrHelp;
                }
            }
        }
        helpTA.setText(help);
        // Shows long descriptions from their start rather than where the caret was.
        helpTA.setCaretPosition(0);
    }

    /**
     * The description of a keyword's attribute from argumentDescs, or null when there is none.
     * Names shared by two keywords have an entry each, and the last that holds the attribute wins.
     */
    String attributeHelp(String keywordName, String attributeName) {
        String help = null;
        for (ArgumentDescs argumentDesc : argumentDescs) {
            // Keyword and attribute names are compared exactly, case included.
            if (argumentDesc.getKeywordName().equals(keywordName)) {
                for (ArgumentDesc ad : argumentDesc.getArgumentDesc()) {
                    if (ad.getName().equals(attributeName)) {
                        help = ad.getDescription();
                        break;
                    }
                }
            }
        }
        return help;
    }

    /**
     * The tree model fires no events, so the tree is redrawn as a whole.
     */
    public void refreshTree() {
        leftTree.updateUI();
    }

    public static void main(String[] args) {
        Globals.args = args;
        // Properties and the look and feel are set before any window exists, so the frame is built
        // under the chosen look and feel.
        Globals.appProps.loadProperties();
        Globals.setLookAndFeel(null);
        // Uncaught exceptions from any thread are shown in a dialog instead of only being printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> Globals.showException(ex, "RTGConfig", false));
        SwingUtilities.invokeLater(() -> {
            RTGConfigView view = new RTGConfigView();
            view.setVisible(true);
            // The file named by the first argument opens once the window is visible.
            if (args.length > 0) {
                view.openFile(args[0]);
            }
        });
    }
}
