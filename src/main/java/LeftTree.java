/*
 * Shows a tree of TreeElement nodes, lets the user edit it through context menus, and writes it
 * out as XML. Each mouse press or release on a row calls setupActions. It rebuilds both the
 * right-click popup and the view's actions menu from the keyword definitions, offering only
 * attributes and children the selected node may still take. Every menu item carries a
 * LeftTreeActions listener that changes the selected node's attributes or children, marks the view
 * as needing a save, and reselects a row. setTooltip, called with an item and a show flag,
 * prepares help text that a one-shot one-second timer then displays.
 */
import FairCom.Helper.Classes.FcWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Listens to its own selection so that each newly selected node is passed to the view.
 */
public class LeftTree extends JTree implements TreeSelectionListener {
    RTGConfigView view;
    
    private MouseListener popupListener = new PopupListener();
    /**
     * Rebuilt on every setupActions call and null until the first press on a row.
     */
    private JPopupMenu popup = null;
    TreeElement rootElement;
    /**
     * Mode codes for LeftTreeActions. actionPerformed treats any value other than REMOVE and
     * ADD_ATTRIBUTE as adding a child element, and that includes ADD_OPTION.
     */
    int ADD_OPTION = 0;	
    int ADD_ELEMENT = 1;	
    int ADD_ATTRIBUTE = 2; 
    int REMOVE = 3; 
    LeftTreeModel myTreeModel;
    PopupFactory popupFactory;
    /**
     * The help popup for the hovered menu item; setTooltip builds it, but it is shown only when
     * refreshTimer fires.
     */
    Popup itemsPopup;
    /**
     * The last hovered menu item, kept so that repeated show calls for it do nothing.
     */
    JMenuItem oldItem;
    Timer refreshTimer;
    
    public LeftTree(RTGConfigView view) {
        popupFactory = PopupFactory.getSharedInstance();
        itemsPopup = null;
        this.view = view;
        addMouseListener(popupListener);
        addTreeSelectionListener(this);
        setRootVisible(false);
        setShowsRootHandles(true);
        setRowHeight(18);
        setCellRenderer(new TreeNodeRenderer());
        // The model is built from whatever rootElement holds at construction time; setModel later
        // installs another model.
        myTreeModel = new LeftTreeModel(rootElement);
        setModel(myTreeModel);
        // taskPerformer is a field initializer, so it is already set when the constructor body
        // runs. The timer fires once, one second after setTooltip starts it.
        refreshTimer = new Timer(1000, taskPerformer);
        refreshTimer.setRepeats(false);
    }
    
    /** Required by TreeSelectionListener interface. */
    public void valueChanged(TreeSelectionEvent e) {
        // Null when nothing is selected, and then the view is not notified.
        TreeElement node = (TreeElement) this.getLastSelectedPathComponent();
        if (node == null) return;
        view.nodeSelected(node);
    }

    /**
     * Overloads rather than overrides JTree.setModel, so only calls made with a LeftTreeModel keep
     * myTreeModel in step with what getModel returns.
     */
    public void setModel(LeftTreeModel model) {
    	myTreeModel = model;
        super.setModel(model);
    }

    
    public LeftTreeModel getModel() {return myTreeModel;}

    /**
     * Fills popup and view.actionsMenu in parallel with matching items. Remove Item is always
     * added. For a non-attribute node come the attributes of its keyword that the node lacks. For
     * a node that is neither an attribute nor an option come the child keywords whose parent types
     * include the node's type or _ALL.
     */
    private void setupActions(TreeElement parent) {
        popup = new JPopupMenu();
        
        // Cleared first so that items from the previous selection do not pile up.
        view.actionsMenu.removeAll();
        MouseListener[] mls = view.actionsMenu.getMouseListeners();
        
        ArrayList<Keyword> keywords = view.getKeywords();
        ArrayList<Attribute> attributes = parent.getAttributes();
        ArrayList<TreeElement> childs = parent.getChilds();
  
        // add PopupTrigger if not already done
        if (mls.length == 1) {
        	// Added only when the menu has exactly one mouse listener; afterwards it has two, so
        	// later rebuilds skip this.
        	view.actionsMenu.addMouseListener(popupListener);
        }
        // remove item
        addMenuItem(popup, view.actionsMenu, "Remove Item", null, Character.valueOf('R'), new LeftTreeActions(REMOVE, new Keyword()));
        
        KWTYPE parentType = parent.getType();
        // attributes
        if (parentType != KWTYPE.ATTRIBUTE) {
            // Stays 0 until the first missing attribute, which creates the separator and the "Add
            // new Attribute" submenu once in each menu.
            int iAttHeaderAdded = 0;
            boolean isAdded;
            // The node's own keyword holds its attributes, as names such as "transaction" and
            // "config" belong to two keywords.
            Keyword nodeKey = parent.getKey();
            if (nodeKey != null) {
                    ArrayList<Attribute> kwAttributes = nodeKey.getAttributes();
                    if (kwAttributes != null && !kwAttributes.isEmpty()) {
                        // popup.add(JMenu) returns the JMenu itself as a JMenuItem, so
                        // addMenuItem's JMenuItem branch puts the entries inside the submenu.
                        JMenuItem menuItem = null, actionsMenuItem = null;
                        isAdded = false;
                        for (Attribute kwAttr : kwAttributes) {
                            isAdded = false;
                            // An attribute the node already has, matched by name, is not offered
                            // again.
                            for (Attribute attr : attributes) {
                                if (attr.getName().equals(kwAttr.getName())) {
                                    isAdded = true;
                                    break;
                                }
                            }
                            if (!isAdded) {
                                if (iAttHeaderAdded == 0) {
                                    popup.add(new JPopupMenu.Separator());
                                    view.actionsMenu.add(new JPopupMenu.Separator());
                                    iAttHeaderAdded = 1;
                                    menuItem = popup.add(new JMenu("Add new Attribute"));
                                    actionsMenuItem = view.actionsMenu.add(new JMenu("Add new Attribute"));
                                }
                                addMenuItem(menuItem, actionsMenuItem, kwAttr.getName(), null, null, new LeftTreeActions(ADD_ATTRIBUTE, kwAttr.getName(), kwAttr.getType()));
                            }
                        }
                    }
                }
            
            // Options take no children, and attribute rows never reach this point.
            if (parentType != KWTYPE.OPTION) {
                // One header flag covers both normal keywords and options, so both land in a
                // single "Add new Element" submenu.
                int iChildHeaderAdded = 0;
                JMenuItem menuItem = null, actionsMenuItem = null;
                ArrayList<KWTYPE> keywordTypes;

                for (Keyword kw : keywords) {
                    // normal
                    if (kw.isIsOption() == false) {
                        // Matching is done per entry of the parent type list, and each matching
                        // entry adds one menu item.
                        keywordTypes = kw.getParentTypesAsList();
                        for (KWTYPE keywordType : keywordTypes) {
                            if ((keywordType == parent.getType()) || (keywordType == KWTYPE._ALL)) {
                                isAdded = false;
                                for (TreeElement node : childs) {
                                    if (node.getName().equals(kw.getName())) {isAdded = true;break;}
                                }

                                // allow more than one file and instance
                                if (!isAdded || kw.getType() == KWTYPE.FILE || kw.getType() == KWTYPE.INSTANCE) {
                                    if (iChildHeaderAdded == 0) {
                                        popup.add(new JPopupMenu.Separator());
                                        view.actionsMenu.add(new JPopupMenu.Separator());
                                        iChildHeaderAdded = 1;
                                        menuItem = popup.add(new JMenu("Add new Element"));
                                        actionsMenuItem = view.actionsMenu.add(new JMenu("Add new Element"));
                                    }
                                    addMenuItem(menuItem, actionsMenuItem, kw.getName(), null, null, new LeftTreeActions(ADD_ELEMENT, kw));
                                }
                            }
                        }
                        // Non-option keywords stop here; the rest of the loop body handles options
                        // only.
                        continue;
                    }

                    // options
                    keywordTypes = kw.getParentTypesAsList();
                    // Unlike normal keywords, options are checked for a null parent type list, and
                    // they are offered only while no child of that name exists.
                    if (keywordTypes != null) {
                        for (KWTYPE keywordType : keywordTypes) {
                            if (keywordType == parent.getType() || keywordType == KWTYPE._ALL) {
                                isAdded = false;
                                for (TreeElement node : childs) {
                                    if (node.getName().equals(kw.getName())) {
                                        isAdded = true;
                                        break;
                                    }
                                }
                                if (!isAdded) {
                                    if (iChildHeaderAdded == 0) {
                                        popup.add(new JPopupMenu.Separator());
                                        view.actionsMenu.add(new JPopupMenu.Separator());
                                        iChildHeaderAdded = 1;
                                        menuItem = popup.add(new JMenu("Add new Element"));
                                        actionsMenuItem = view.actionsMenu.add(new JMenu("Add new Element"));
                                    }
                                    addMenuItem(menuItem, actionsMenuItem, kw.getName(), 
                                           	null, null, Color.BLACK, new LeftTreeActions(ADD_OPTION, kw));
                                }
                            }
                        }
                    }
				}
            }
        }
    }
    
    /**
     * Uses black as the item colour.
     */
    private void addMenuItem(Object popupParent, Object actionsParent, String label, String accelerator, Character mnemonic, ActionListener al) {
        this.addMenuItem(popupParent, actionsParent, label, accelerator, mnemonic, Color.BLACK, al);   	
    }

    /**
     * Creates two separate items with the same label and listener, one for each parent, because a
     * Swing component can sit in only one container. A parent of any other type, null included,
     * gets no item.
     */
    private void addMenuItem(Object popupParent, Object actionsParent, String label, String accelerator, Character mnemonic, Color col, ActionListener al) {
    	JMenuItem popupItem = new FcMenuItem(label, this);
    	popupItem.setForeground(col);
    	JMenuItem actionsItem = new FcMenuItem(label, this);
    	actionsItem.setForeground(col);
        if (mnemonic != null) {
        	popupItem.setMnemonic(mnemonic);
        	actionsItem.setMnemonic(mnemonic);
        }
        popupItem.addActionListener(al);
        actionsItem.addActionListener(al);
        if (popupParent instanceof JPopupMenu) ((JPopupMenu) popupParent).add(popupItem);
        else if (popupParent instanceof JMenuItem) ((JMenuItem) popupParent).add(popupItem);
        
        if (actionsParent instanceof JPopupMenu) ((JPopupMenu) actionsParent).add(actionsItem);
        else if (actionsParent instanceof JMenuItem) ((JMenuItem) actionsParent).add(actionsItem);
    }

    /**
     * Each menu item gets one of these. It holds either a keyword (for remove, add element or add
     * option) or an attribute name and type (for add attribute), and it acts on whatever node is
     * selected when the item fires.
     */
    class LeftTreeActions implements ActionListener {
        Keyword kw;
        int mode;
        String attribute;
        OBJTYPE type;
        
        public LeftTreeActions(int mode, Keyword kw) {
            this.mode = mode;
            this.kw = kw;
        }

        public LeftTreeActions(int mode, String attribute, OBJTYPE type) {
            this.mode = mode;
            this.attribute = attribute;
            this.type = type;
        }

        public void actionPerformed(ActionEvent e) {
        	// Marked before any dialog opens, so a cancelled file or instance dialog still leaves
        	// the save button enabled.
        	view.mustSave = true;
        	view.saveBT.setEnabled(true);
            TreeElement parent = (TreeElement) getLastSelectedPathComponent();
            TreeElement node = null;
            // Needs a current selection, since getSelectionRows returns null when nothing is
            // selected.
            int row = getSelectionRows()[0];
            if (mode == REMOVE) {
                // For REMOVE, parent is the selected node itself and node becomes its parent.
                node = parent.getParent();
                // Attribute rows are TreeElements built on the fly by LeftTreeModel, so removing
                // one drops the parent's first attribute with the same name instead of a child.
                if (parent.getType() == KWTYPE.ATTRIBUTE) {
                	String removedName = parent.getName();
                	ArrayList<Attribute> attributes = node.getAttributes();
                	Attribute foundAttr = null;
                	for (Attribute attr : attributes) {
                		String attrName = attr.getName();
                		if (attrName.equals(removedName)) {
                			foundAttr = attr;
                			break;
	                    }
	                }
                	if (foundAttr != null) {
                		attributes.remove(foundAttr);
                	}
                } else {
                    ArrayList<TreeElement> childs = node.getChilds();
                    childs.remove(parent);
                	// When the parent has lost its last child, its option flag is recomputed, and
                	// if it is also an option its value goes back to yes.
                	if (node.isLeaf()) {
                		node.resetIsAlsoOption();
                	    if (node.isIsAlsoOption()) node.setValue("yes");
                	}
                }
           	    updateUI();
           	    // Reselects the same row index, which is now held by whatever row moved up into
           	    // that position.
           	    setSelectionRow(row);
            	view.nodeSelected(node);
            } else if (mode == ADD_ATTRIBUTE) {
                expandRow(row);
                updateUI();
                String value = null;
                // Boolean attributes start as yes. Any other attribute starts with a null value,
                // which saveNode leaves out of the XML.
                if (type == OBJTYPE.BOOL) value = "yes";
                // Looks the attribute up in the node's own keyword, the same keyword setupActions
                // used to offer it.
                Attribute kwAttr = parent.getKey().FindAttribute(attribute);
                Attribute a = new Attribute(kwAttr, value);
                ArrayList<Attribute> attributes = parent.getAttributes();
                attributes.add(a);
                expandRow(row);
                updateUI();
                // With attributes shown, the new attribute is the last attribute row,
                // attributes.size() rows below the parent. For example, a parent at row 4 that now
                // has 3 attributes selects row 7.
                if (myTreeModel.isShowAttributes()) setSelectionRow(row+attributes.size());
                else setSelectionRow(row);
            	view.nodeSelected(parent);
            } else {
                expandRow(row);
               	ArrayList<TreeElement> childs = parent.getChilds();
                
                node = new TreeElement(kw);
               	// Boolean keywords and keywords that carry a value start with the value yes.
               	if (kw.getControlType() == OBJTYPE.BOOL || kw.isHasValue()) node.setValue("yes");
                node.setParent(parent);
                
                String fileName, dir, mappedFileName, mappedDir;
                TreeNode[] nodes;
                TreePath path;

                // An instance node gets its attributes from a dialog. When okClicked is false the
                // method returns before the node is attached, so the tree stays unchanged.
                if (kw.getName().equals("instance")) {
                	NewInstance newInstance = new NewInstance(view, true);
                	newInstance.setLocationRelativeTo(view);
                	newInstance.setVisible(true);
                	if (newInstance.okClicked == false) return;
                    Attribute att = new Attribute(kw.FindAttribute("server"), newInstance.serverTF.getText());
                    node.getAttributes().add(att);
                    att = new Attribute(kw.FindAttribute("user"), newInstance.userTF.getText());
                    node.getAttributes().add(att);
                    att = new Attribute(kw.FindAttribute("password"), newInstance.pwdTF.getText());
                    node.getAttributes().add(att);
                    String connectValue = newInstance.getConnectValue();
                    // connect and versioncheck are added only when the dialog returns a non-null
                    // value for them.
                    if (connectValue != null) {
                        att = new Attribute(kw.FindAttribute("connect"), connectValue);
                        node.getAttributes().add(att);
                    }
                    String versionValue = newInstance.getVersionCheckValue();
                    if (versionValue != null) {
                        att = new Attribute(kw.FindAttribute("versioncheck"), versionValue);
                        node.getAttributes().add(att);
                    }
                } else if (kw.getType() == KWTYPE.FILE) {
                	// A FILE node gets its name and dir attributes plus a map child from a dialog,
                	// and a cancelled dialog returns before anything is attached.
                	NewFile newFile = new NewFile(view, true);
                	newFile.setLocationRelativeTo(view);
                	newFile.setVisible(true);
                	if (newFile.okClicked == false) return;
                	ArrayList<Keyword> keywords = view.getKeywords();
                	fileName = newFile.getFileName();
                	mappedFileName =  newFile.getMappedName();
                	dir = newFile.getDir();
                	mappedDir =  newFile.getMappedDir();
                	TreeElement mapNode = null;
                	
                	// Either a file name or a mapped name is enough to add the name attribute and
                	// the map entry, so one of the two may be stored empty.
                	if (!fileName.isEmpty() || !mappedFileName.isEmpty()) {
                        Attribute att = new Attribute(kw.FindAttribute("name"), fileName);
                        node.getAttributes().add(att);
                		// Every map keyword that allows a FILE parent adds its own map child, and
                		// mapNode keeps the last one added.
                		for (Keyword keyword : keywords) {
                			ArrayList<KWTYPE> parentTypes = keyword.getParentTypesAsList();
                			if (keyword.getName().equals("map") && parentTypes.contains(KWTYPE.FILE)) {
		                		mapNode = new TreeElement(keyword);
		                        mapNode.setParent(node);
		                        node.getChilds().add(mapNode);
                			}
		                }
                		// Each name keyword allowed under MAP adds one entry below mapNode,
                		// holding the mapped file name.
                		for (Keyword keyword : keywords) {
                			ArrayList<KWTYPE> parentTypes = keyword.getParentTypesAsList();
                			if (keyword.getName().equals("name") && parentTypes.contains(KWTYPE.MAP)) {
		                		TreeElement mapChild = new TreeElement(keyword);
		                		mapChild.setParent(mapNode);
		                		mapChild.setValue(mappedFileName);
		                        mapNode.getChilds().add(mapChild);
                			}
		                }
                	}
                	// The directory is handled like the name: it reuses the map child made above,
                	// or creates one if the name step did not run.
                	if (!dir.isEmpty() || !mappedDir.isEmpty()) {
                        Attribute att = new Attribute(kw.FindAttribute("dir"), dir);
                        node.getAttributes().add(att);
                        if (mapNode == null) {
                    		for (Keyword keyword : keywords) {
                    			ArrayList<KWTYPE> parentTypes = keyword.getParentTypesAsList();
                    			if (keyword.getName().equals("map") && parentTypes.contains(KWTYPE.FILE)) {
    		                		mapNode = new TreeElement(keyword);
    		                        mapNode.setParent(node);
    		                        node.getChilds().add(mapNode);
                    			}
    		                }
                        }
                		for (Keyword keyword : keywords) {
                			ArrayList<KWTYPE> parentTypes = keyword.getParentTypesAsList();
                			if (keyword.getName().equals("dir") && parentTypes.contains(KWTYPE.MAP)) {
		                		TreeElement mapChild = new TreeElement(keyword);
		                		mapChild.setParent(mapNode);
		                		mapChild.setValue(mappedDir);
		                        mapNode.getChilds().add(mapChild);
                			}
		                }
                	}
                }
               	// Options, and nodes that are also options, go first among the children; all
               	// others go at the end.
               	if (node.isOption() || node.isIsAlsoOption()) {childs.add(0, node);}
   	            else childs.add(node);
                
                // A parent that gains a child loses its value and no longer counts as an option,
                // the reverse of the reset done in REMOVE.
                parent.setValue(null);
                parent.setIsAlsoOption(false);
                expandRow(row);
                // Selecting the new node's path fires valueChanged, which passes the node to the
                // view.
                nodes = node.getPath();
                path = new TreePath(nodes);
                setSelectionPath(path);
            }
            // The tree is refreshed with updateUI because LeftTreeModel keeps no listeners to
            // notify.
            updateUI();
        }
    }

    /**
     * A write that fails throws, and the writer is closed on every path.
     */
    public void toXML(String file, TreeElement root) throws IOException {
        FcWriter writer = new FcWriter(file, FcWriter.FORMAT.XML, false);
        try {
            writer.startDocument();
            // Only root's first child is written, as the document element, so root must have at
            // least one child.
            saveNode(writer, root.getChilds().get(0));
            writer.endDocument();
        } finally {
            writer.close();
        }
    }
    
    /**
     * Writes depth first: a start tag with the node's non-null attributes and its value, then each
     * child in list order, then the end tag. Attribute rows are skipped, because attributes are
     * written from the attributes list.
     */
    private void saveNode(FcWriter writer, TreeElement node) throws IOException {
        	if (!node.isAttribute()) {
                ArrayList<Attribute> attributes = node.getAttributes();
                if (!attributes.isEmpty()) {
                    // A LinkedHashMap keeps the attributes in the order stored on the node.
                    LinkedHashMap<String, String> lattributes = new LinkedHashMap<String, String>();
                	for (Attribute at: attributes) if (at.getValue() != null) lattributes.put(at.getName(), at.getValue());
                	writer.writeStartWithAttributes(node.getName(), lattributes, node.getValue());
                } else {
                	writer.writeStart(node.getName(), node.getValue());
                }
                ArrayList<TreeElement> nodes = node.getChilds();
                for (TreeElement treeElem : nodes) {
                   saveNode(writer, treeElem);
                }
                writer.writeEnd(node.getName());
            }
    }

    /**
     * Runs once when refreshTimer fires and shows whatever popup setTooltip last prepared.
     */
    ActionListener taskPerformer = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        	if (itemsPopup != null) itemsPopup.show();
        }
    };
    
    /**
     * With show true, prepares a help popup for the hovered item and starts the delay. With show
     * false, stops the delay and hides any popup. Help text is the keyword description when the
     * item's keyword has a name; otherwise it comes from view.attributeHelp for the attribute on
     * the selected node.
     */
    void setTooltip(JMenuItem item, boolean show) {
    	String tooltip = "";
        if (show) {
        	// While the same item stays hovered its tooltip is not rebuilt; leaving it clears
        	// oldItem.
        	if (item == oldItem) return;
        	oldItem = item;
        	// A popup left over from the previous item is hidden before a new one is made.
        	if (itemsPopup != null) itemsPopup.hide();
        	ActionListener[] als = item.getActionListeners();
            if (als.length > 0) {
                // Relies on the first listener being the LeftTreeActions that addMenuItem
                // attached.
                LeftTreeActions al = (LeftTreeActions) als[0];
                Keyword kw = al.kw;
                boolean found = false;
                if (kw != null && !kw.getName().isEmpty()) {
                	found = true;
                	tooltip = kw.getDescription();
                } else {
                	String aname = al.attribute;
                	TreeElement nodeSelected = (TreeElement) getLastSelectedPathComponent();
                	tooltip = view.attributeHelp(nodeSelected.getName(), aname);
                	// When no attribute help exists, attributeHelp gives null and no popup is
                	// built.
                	found = tooltip != null;
                }
                if (found) {
                	JToolTip toolTip = item.createToolTip();
                    Point itemPos = item.getLocationOnScreen();
                    toolTip.setTipText(getFormattedString(tooltip));
                    // Placed 30 pixels right of and 25 pixels below the item's top-left corner on
                    // screen, with no owner component.
                    itemsPopup = popupFactory.getPopup(null, toolTip,itemPos.x+30, itemPos.y+25);
                    refreshTimer.start();
                }
           }
        } else {
        	// A tooltip still waiting for its delay is cancelled.
        	refreshTimer.stop();
        	oldItem = null;
        	if (itemsPopup != null) itemsPopup.hide();
        }    	                	
    }

    /**
     * Wraps text for an HTML tooltip. Each word is appended after a space, and once the pending
     * line exceeds 60 characters a <br> closes it. For example, six-letter words add 7 characters
     * each, so the ninth word brings the line to 63 and ends it.
     */
    String getFormattedString(String str) {
    	String[] words = str.split(" ");
    	String htmlStr = "<html>", aStr = "";
    	for (int n = 0; n < words.length; n++) {
    		aStr += " " + words[n];
    		if (aStr.length() > 60) {
    			aStr += "<br>";
    			htmlStr += aStr;
    			aStr = "";
    		}
    	}
    	htmlStr += aStr;
    	return htmlStr;
    }
    
    /**
     * Attached to the tree and to the view's actions menu, but it acts only when the event comes
     * from a component whose class is exactly LeftTree.
     */
    class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {maybeShowPopup(e);}
        public void mouseReleased(MouseEvent e) {maybeShowPopup(e);}
        private void maybeShowPopup(MouseEvent e) {
            Component component = e.getComponent();
           	if (component.getClass() == LeftTree.class) { 
        		LeftTree lt = (LeftTree) component;
	        	TreePath clicked = lt.getPathForLocation(e.getX(), e.getY());
	            if (clicked != null) {
	                // A right-button press or release first moves the selection to the clicked
	                // row, so the menus are built for that row; other buttons keep the existing
	                // selection.
	                if (e.getButton() == MouseEvent.BUTTON3) {
		                lt.setSelectionPath(clicked);
		                lt.scrollPathToVisible(clicked);
	                }
		            TreeElement parent = (TreeElement) getLastSelectedPathComponent();
		            if (parent != null) { 
		                // The menus are rebuilt on both press and release, because either one may
		                // be the platform's popup trigger.
		                setupActions(parent);
		                if (e.isPopupTrigger() && popup != null) {
		                	popup.show(e.getComponent(), e.getX(), e.getY());
		                }
		            }
	            }
           }
        }
    }
}
