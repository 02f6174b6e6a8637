/*
 * Adapts a node factory to Swing's TreeModel. The root is fetched once, at construction, and child
 * queries are forwarded to the node itself when it is a TreeNode, so any loading happens inside
 * the nodes. Listener and edit methods do nothing, so views are never notified of changes.
 */
package com.zentelio.cr.swing;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * @see com.zentelio.cr.swing.LoadAheadTreeNode
 * @see com.zentelio.cr.swing.ITreeNodeFactory
 */

public class LoadAheadTreeModel implements TreeModel {
	ITreeNodeFactory factory = null;
	Object root = null;
    /**
     * Constructor
     * @param factory supplies the root node
     */
	public LoadAheadTreeModel(ITreeNodeFactory factory) {
		super();
		this.factory = factory;
		// getRootNode is called only here, so a later change of root in the factory is not seen.
		root = factory.getRootNode();
	}

	public Object getRoot() {
		return root;
	}

	public Object getChild(Object parent, int index) {
		if (parent instanceof TreeNode) {
			TreeNode treeNode = (TreeNode)parent;
			return treeNode.getChildAt(index);
		}
		return null;
	}

	public int getChildCount(Object parent) {
		if (parent instanceof TreeNode) {
			TreeNode treeNode = (TreeNode)parent;
			return treeNode.getChildCount();
		}
		return 0;
	}

	public boolean isLeaf(Object node) {
		if (node instanceof TreeNode) {
			TreeNode treeNode = (TreeNode)node;
			// Uses getAllowsChildren rather than the child count, so a LoadAheadTreeNode, which
			// always allows children, shows as expandable without loading anything.
			return !treeNode.getAllowsChildren();
		}
		return true;
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent != null && child != null) {
			if(parent instanceof TreeNode){
				TreeNode treeNode = (TreeNode)parent;
				if (child instanceof TreeNode) {
					return treeNode.getIndex((TreeNode)child);
				}
				// A child that is not a TreeNode is found by a linear scan with equals; -1 means
				// it was not found or an argument was null.
				int childCount = treeNode.getChildCount();
				for(int index = 0; index < childCount; index++){
					if (child.equals(treeNode.getChildAt(index))) {
						return index;
					}
				}
			}
		}
		return -1;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
	}

	public void removeTreeModelListener(TreeModelListener l) {
	}

}
