package com.dorratra.tools.yatt.gui.sourcestree;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * getSelectedItems returns a List of SourceTreeItemData, one for each selected tree item.
 */
public interface ISourcesTree {

	public abstract void init(Composite parent);

	public abstract void searchOnTree();

	public abstract void highlightNextOnTree();

	public abstract void generateSWTTree(Composite parent);

	/** clears the tree, cleans all resources */
	public abstract void clear();

	public abstract void setFilter(boolean filter);

	/**
	 * returns a List of all selected items and the treenodes they are in
	 * @return List (list of Arrays)
	 */
	public abstract List getSelectedItems();


	/** updates all trees according to changed directives
	 * 
	 * @param classnames List containing txt classnames. it gets all items with the given classnames
	 * and updates their gui icons
	 */
	public abstract void updateClassTracing(List classnames);

}
