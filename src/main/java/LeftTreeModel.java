/*
 * Adapts a TreeElement hierarchy to Swing's TreeModel, and can list each node's attributes as
 * extra rows placed ahead of its real children. Attribute rows are new TreeElements built on every
 * getChild call, flagged as attributes and typed KWTYPE.ATTRIBUTE, so each call returns a
 * different object. Listener registration does nothing, so the owner must refresh the tree itself
 * after any edit.
 */
import java.util.ArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class LeftTreeModel implements TreeModel {
    TreeElement element;
    private boolean showAttributes = false;

    public LeftTreeModel(TreeElement element) {
        this.element = element;
    }

    public Object getRoot() {return element;}

    /**
     * Indexes below attributes.size() are attribute rows and the rest are shifted real children;
     * for example, with 2 attributes, index 3 returns real child 1.
     */
    public Object getChild(Object parent, int index) {
    	TreeElement childrenOf = (TreeElement) parent;
        ArrayList<Attribute> attributes = childrenOf.getAttributes();
    	if (showAttributes) {
            if (index < attributes.size()) {
            	Attribute attr = attributes.get(index);
            	TreeElement attrElem = new TreeElement(attr.getName());
            	attrElem.setIsAttribute(true);
            	attrElem.setValue(attr.getValue());
    	    	attrElem.setParent(childrenOf);
    	    	attrElem.setType(KWTYPE.ATTRIBUTE);
            	return attrElem;
            }
            else {
            	return childrenOf.getChilds().get(index-attributes.size());
            }
        }
    	else return childrenOf.getChilds().get(index);
    }

    public int getChildCount(Object parent) {
    	TreeElement childrenOf = (TreeElement) parent;
    	int nbrChilds = childrenOf.getChilds().size();
    	if (showAttributes) nbrChilds += childrenOf.getAttributes().size();
    	return nbrChilds;
    }

    /**
     * A node is a leaf only when it has neither children nor attributes, even while attributes are
     * hidden.
     */
    public boolean isLeaf(Object node) {
    	TreeElement elem = (TreeElement) node;
        ArrayList<Attribute> attributes = elem.getAttributes();
    	if (!elem.isLeaf()) return false;
    	else if (attributes != null && !attributes.isEmpty()) return false;
    	return true;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {}

    public int getIndexOfChild(Object parent, Object child) {
    	TreeElement childrenOf = (TreeElement) parent;
    	int nIdx = childrenOf.getChilds().indexOf(child);
    	// With attributes shown, children come after the attribute rows; an element not found
    	// stays -1.
    	if (showAttributes && nIdx >= 0) nIdx += childrenOf.getAttributes().size();
    	return nIdx;
    }

    public void addTreeModelListener(TreeModelListener listener) {}
    
    public void removeTreeModelListener(TreeModelListener listener) {}

	public boolean isShowAttributes() {
		return showAttributes;
	}

	public void setShowAttributes(boolean showAttributes) {
		this.showAttributes = showAttributes;
	}
}
