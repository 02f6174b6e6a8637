/*
 * Supplies the root object and loads a node's children on demand for the load-ahead tree classes.
 */
package com.zentelio.cr.swing;

import java.util.List;

/**
 * @see com.zentelio.cr.swing.LoadAheadTreeModel
 * @see com.zentelio.cr.swing.LoadAheadTreeNode
 */
public interface ITreeNodeFactory {
	public Object getRootNode();
	public List loadChildren(LoadAheadTreeNode parent);

}
