/*
 * Tree node that fetches its children lazily from a factory. Asking for a child or an enumeration
 * also loads one level further, so each child already holds its own children. Counts, index
 * lookups and isLeaf load only the direct children. Each load runs once per node, and later calls
 * reuse the stored list.
 */
package com.zentelio.cr.swing;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * @see com.zentelio.cr.swing.ITreeNodeFactory
 * @see com.zentelio.cr.swing.LoadAheadTreeModel
 */
public class LoadAheadTreeNode implements TreeNode {	
	private TreeNode parent = null;
	private ITreeNodeFactory source = null;
	private List children = null;
	private boolean childrenLoaded = false;
	private boolean grandchildrenLoaded = false;
	
	public LoadAheadTreeNode(TreeNode parent, ITreeNodeFactory source) {		
		super();
		this.parent = parent;
		this.source= source;
	}
	public TreeNode getChildAt(int childIndex) {
		// Out-of-range indexes return null instead of throwing.
		loadGrandchildren();
		try {
			return (TreeNode)children.get(childIndex);
		}
		catch (IndexOutOfBoundsException ex) {
			return null;
		}
	}

	public int getChildCount() {
		loadChildren();
		return children.size();
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(TreeNode node) {
		loadChildren();
		return children.indexOf(node);
	}

	/**
	 * Always true, so LoadAheadTreeModel treats these nodes as non-leaves.
	 */
	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		loadChildren();
		return children.isEmpty();
	}
		
	public Enumeration children() {
		loadGrandchildren();
		// Copies the list so the enumeration walks a snapshot.
		Vector v = new Vector(children);
		return v.elements();
	}
	
	public void loadChildren(){
		if(!childrenLoaded){
			children = source.loadChildren(this);
			childrenLoaded = true;
		}
	}
	
	public void loadGrandchildren(){
		loadChildren();
		if(!grandchildrenLoaded){
			Object childNode;
			LoadAheadTreeNode childLoadAheadTreeNode;
			// Set before the loop because children() calls loadGrandchildren again; with the flag
			// already set, that nested call stops at once instead of recursing.
			grandchildrenLoaded = true;
			for(Enumeration e = children(); e.hasMoreElements(); ){
				childNode = e.nextElement();
				if(childNode instanceof LoadAheadTreeNode ){
					childLoadAheadTreeNode = (LoadAheadTreeNode)childNode;
					// Only LoadAheadTreeNode children are preloaded; other node types are left
					// alone.
					childLoadAheadTreeNode.loadChildren();
				}
			}
		}			
	}
}
