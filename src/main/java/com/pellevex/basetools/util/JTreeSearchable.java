/*
 * Builds a Swing tree from the rows of a CursorTableModel and wires a text field to it for
 * case-insensitive name search; each row carries an element id, a display text, a parent id and a
 * child count. createJTree picks the root row, the recursive findChildNodes attaches the children,
 * and the tree, renderer and search options are kept in static fields. Each search, whether
 * started by a button or by typing, collapses every path, hands the text to the renderer and
 * expands the parents of matching nodes. The renderer then paints matching unselected rows in a
 * highlight colour.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class JTreeSearchable extends JTree{

	private static final long serialVersionUID = 3062248750394119809L;
	/**
	 * These fields are shared by every tree built here. Each createJTree call overwrites them, so
	 * search listeners and renderers from earlier calls read the most recently built tree and
	 * options.
	 */
	static JTreeSearchable tree;
	static JTextField txtNaziv;
	static String elementIdColumnName;
	static String elementAdToTreeColumnName;
	static String parentIdColumnName;
	static String numberOfChildsColumnName;
	public static HighlightTreeCellRenderer renderer;
	static boolean searchByparentId;
	static boolean findNodesByPartOfName;

	/**
	 * Private so trees are only made through createJTree, which also sets the static search state.
	 */
	private JTreeSearchable(DefaultMutableTreeNode aRootNode) {
		super(aRootNode);
	}

	/**
	 * Each shorter overload fills the missing arguments and delegates down to the last overload.
	 * The defaults are no button, no parent-id mode, no full expansion, no icon, zero indent and
	 * prefix-only matching.
	 */
	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv) {
		return JTreeSearchable.createJTree(rs, aElementIdColumnName, aElementAdToTreeColumnName, aParentIdColumnName, aNumberOfChildsColumnName,
				aTxtNaziv, null, false);
	}

	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv, JButton aButtonSearch, boolean byParentId) {
		return JTreeSearchable.createJTree(rs, aElementIdColumnName, aElementAdToTreeColumnName, aParentIdColumnName, aNumberOfChildsColumnName,
				aTxtNaziv, aButtonSearch, byParentId, false);
	}

	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv, JButton aButtonSearch, boolean byParentId,
			boolean expandAllPaths) {
		return JTreeSearchable.createJTree(rs, aElementIdColumnName, aElementAdToTreeColumnName, aParentIdColumnName, aNumberOfChildsColumnName,
				aTxtNaziv, aButtonSearch, byParentId, expandAllPaths, null);
	}

	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv, JButton aButtonSearch, boolean byParentId,
			boolean expandAllPaths, boolean aFindNodesByPartOfName) {
		return JTreeSearchable.createJTree(rs, aElementIdColumnName, aElementAdToTreeColumnName, aParentIdColumnName, aNumberOfChildsColumnName,
				aTxtNaziv, aButtonSearch, byParentId, expandAllPaths, null, 0, aFindNodesByPartOfName);
	}

	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv, JButton aButtonSearch, boolean byParentId,
			boolean expandAllPaths, ImageIcon aIcon) {
		return JTreeSearchable.createJTree(rs, aElementIdColumnName, aElementAdToTreeColumnName, aParentIdColumnName, aNumberOfChildsColumnName,
				aTxtNaziv, aButtonSearch, byParentId, expandAllPaths, aIcon, 0);
	}

	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv, JButton aButtonSearch, boolean byParentId,
			boolean expandAllPaths, ImageIcon aIcon, int aLeftChildIndent) {
		return JTreeSearchable.createJTree(rs, aElementIdColumnName, aElementAdToTreeColumnName, aParentIdColumnName, aNumberOfChildsColumnName,
				aTxtNaziv, aButtonSearch, byParentId, expandAllPaths, aIcon, aLeftChildIndent, false);
	}

	public static JTreeSearchable createJTree(CursorTableModel rs, String aElementIdColumnName, String aElementAdToTreeColumnName,
			String aParentIdColumnName, String aNumberOfChildsColumnName, JTextField aTxtNaziv, JButton aButtonSearch, boolean byParentId,
			boolean expandAllPaths, ImageIcon aIcon, int aLeftChildIndent, boolean aFindNodesByPartOfName) {
		txtNaziv = aTxtNaziv;
		elementIdColumnName = aElementIdColumnName;
		elementAdToTreeColumnName = aElementAdToTreeColumnName;
		parentIdColumnName = aParentIdColumnName;
		numberOfChildsColumnName = aNumberOfChildsColumnName;
		searchByparentId = byParentId;
		findNodesByPartOfName = aFindNodesByPartOfName;
		// Stays null if no row qualifies as root.
		DefaultMutableTreeNode rootNode = null;
		long start = System.currentTimeMillis();
		// Without byParentId every row is scanned. A row becomes root when it has children and a
		// parent id of zero or less. If several rows qualify, the last one wins because rootNode
		// is reassigned.
		if (!searchByparentId) {
			for (int i = 0; i < rs.getRowCount(); i++) {
				if (rs.getIntAtCol(i, numberOfChildsColumnName) > 0 && rs.getIntAtCol(i, parentIdColumnName) <= 0) {
					rootNode = new DefaultMutableTreeNode(rs.getStringAtCol(i, elementAdToTreeColumnName), rs.getIntAtCol(i, numberOfChildsColumnName) > 0);
					// findChildNodes ignores the row argument here because searchByparentId is
					// false, so it scans from row 0.
					Vector<DefaultMutableTreeNode> node = findChildNodes(rs, rs.getIntAtCol(i, elementIdColumnName), 0);
					for (int j = 0; j < node.size(); j++) {
						rootNode.add(node.elementAt(j));
					}
				}
			}
		} else {
			// With byParentId, only the row read by the column-only accessors is tested as root,
			// and its children are searched from row 0.
			if (rs.getIntAtCol(numberOfChildsColumnName) > 0 && rs.getIntAtCol(parentIdColumnName) <= 0) {
				rootNode = new DefaultMutableTreeNode(rs.getStringAtCol(elementAdToTreeColumnName), rs.getIntAtCol(numberOfChildsColumnName) > 0);
				Vector<DefaultMutableTreeNode> node = findChildNodes(rs, rs.getIntAtCol(elementIdColumnName), 0);
				for (int j = 0; j < node.size(); j++) {
					rootNode.add(node.elementAt(j));
				}
			}
		}

		System.err.println("Filling time /1000: " + (System.currentTimeMillis() - start) / (double) 1000);
		tree = new JTreeSearchable(rootNode);
		tree.setRootVisible(true);
		tree.setScrollsOnExpand(true);
		tree.setAutoscrolls(true);
		tree.setFont(UnosFrame.fontPolja);
		renderer = new HighlightTreeCellRenderer();
		tree.setCellRenderer(renderer);
		SystemOut.println("txtNaziv--" + txtNaziv);
		// When a button is given, it replaces live search. Its existing action listeners are
		// removed first so that repeated createJTree calls on the same button do not stack
		// handlers.
		if (aButtonSearch != null) {
			ActionListener[] actionListeners = aButtonSearch.getActionListeners();
			for (int i = 0; i < actionListeners.length; i++) {
				aButtonSearch.removeActionListener(actionListeners[i]);
			}
			aButtonSearch.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String nazivNode = txtNaziv.getText().trim();
					renderer.renderName = nazivNode;
					// Row 0 is the root's path because the root is visible. Collapsing before
					// searching stops expansions from the previous search staying open.
					TreePath root = tree.getPathForRow(0);
					collapseOldSearch(tree, root);
					if (!nazivNode.isEmpty()) {
						findNodeInJTree(tree, root, nazivNode);
					}
				}
			});
		} else {
			// Without a button, the search runs on every insert into or removal from the text
			// field's document.
			txtNaziv.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					fireDocumentChangeEvent();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					fireDocumentChangeEvent();
				}

				// Left empty because attribute-only changes do not alter the text, so no new
				// search is needed.
				@Override
				public void changedUpdate(DocumentEvent e) {

				}
			});
		}
		// Full expansion is skipped for a model with zero or one row.
		if (expandAllPaths && rs.getRowCount() > 1) {
			expandAllPathsInJTree(tree, tree.getPathForRow(0));
			// A toggle count of 10 keeps ordinary single and double clicks from collapsing the
			// expanded nodes.
			tree.setToggleClickCount(10);
			if (aLeftChildIndent > 0) {
				BasicTreeUI basicTreeUI = (BasicTreeUI) tree.getUI();
				// The indent is scaled by Procedure.fw and truncated to int; it applies only when
				// expandAllPaths is set.
				basicTreeUI.setLeftChildIndent((int) (aLeftChildIndent * Procedure.fw));
			}
		}
		// One icon is used for the leaf, open, closed and disabled states.
		if (aIcon != null) {
			renderer.setLeafIcon(aIcon);
			renderer.setIcon(aIcon);
			renderer.setOpenIcon(aIcon);
			renderer.setClosedIcon(aIcon);
			renderer.setDisabledIcon(aIcon);
			if (aLeftChildIndent > 0) {
				renderer.setSize(new Dimension((int) (aLeftChildIndent * Procedure.fw), aIcon.getIconHeight()));
				renderer.setPreferredSize(new Dimension(renderer.getWidth(), aIcon.getIconHeight()));
				renderer.setMaximumSize(new Dimension(renderer.getWidth(), aIcon.getIconHeight()));
			}
			renderer.setBackgroundNonSelectionColor(new Color(225, 251, 245));
			// Rows are 4 pixels taller than the icon; for example, a 16-pixel icon gives 20-pixel
			// rows.
			tree.setRowHeight((aIcon.getIconHeight() + 4));
		}
		return tree;
	}

	/**
	 * Returns the nodes whose parent id equals aSponzor, each with its subtree built recursively
	 * and attached to the node just added. Rows with the same parent must be contiguous: after the
	 * first match, the first non-matching row ends the scan. For parent ids [0, 5, 5, 7, 5], the
	 * children of 5 are rows 1 and 2 only.
	 */
	static Vector<DefaultMutableTreeNode> findChildNodes(CursorTableModel ctm, int aSponzor, int aRow) {
		Vector<DefaultMutableTreeNode> directNodes = new Vector<DefaultMutableTreeNode>();
		boolean nasao = false;
		// In byParentId mode the scan starts at the parent's own row aRow, so children must come
		// after their parent; otherwise it starts at row 0.
		for (int i = searchByparentId ? aRow : 0; i < ctm.getRowCount(); i++) {
			if (ctm.getIntAtCol(i, parentIdColumnName) == aSponzor) {
				nasao = true;
				directNodes.addElement(
						new DefaultMutableTreeNode(ctm.getStringAtCol(i, elementAdToTreeColumnName), ctm.getIntAtCol(i, numberOfChildsColumnName) > 0));
				// Recursion happens only for rows with a positive child count, so a row with a
				// count of 0 stays a leaf even if other rows name it as parent.
				if (ctm.getIntAtCol(i, numberOfChildsColumnName) > 0) {
					Vector<DefaultMutableTreeNode> indirectNodes = findChildNodes(ctm, ctm.getIntAtCol(i, elementIdColumnName), i);
					for (int j = 0; j < indirectNodes.size(); j++) {
						directNodes.elementAt(directNodes.size() - 1).add(indirectNodes.elementAt(j));
					}
				}
			} else if (nasao) {
				// Setting i to the row count ends the loop after the contiguous block of matches.
				i = ctm.getRowCount();
			}
		}
		return directNodes;
	}

	/**
	 * Runs the same steps as the search button handler, once for each text change.
	 */
	static void fireDocumentChangeEvent() {
		String nazivNode = txtNaziv.getText().trim();
		//remove old selection
		renderer.renderName = nazivNode;
		TreePath root = tree.getPathForRow(0);
		collapseOldSearch(tree, root);
		if (!nazivNode.isEmpty()) {
			findNodeInJTree(tree, root, nazivNode);
		}
	}

	/**
	 * Walks the subtree depth-first and collapses each path after its children, finishing with the
	 * given path itself, so the root is collapsed too.
	 */
	private static void collapseOldSearch(JTree tree, TreePath parent) {
		if (parent == null) {
			return;
		}
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.isLeaf() || node.getChildCount() < 0) {
		} else {
			Enumeration<?> e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				collapseOldSearch(tree, path);
			}
		}
		tree.collapsePath(parent);
	}

	/**
	 * Visits every node in the model, not just the visible rows. For each match it expands the
	 * parent and scrolls the match into view. Earlier matches stay expanded because nothing is
	 * collapsed during the walk.
	 */
	private static void findNodeInJTree(JTree tree, TreePath path, String nazivNode) {
		if (path == null) {
			return;
		}
		TreeNode node = (TreeNode) path.getLastPathComponent();
		if (node == null) {
			return;
		}
		SystemOut.println("node.toString().toUpperCase()=" + node.toString().toUpperCase());
		SystemOut.println("nazivNode.toUpperCase()=" + nazivNode.toUpperCase());
		// Compares in upper case: a prefix always matches, and a substring matches only when
		// findNodesByPartOfName is set. For example, "ab" matches "Abc", while "bc" matches it
		// only by substring.
		if (node.toString().toUpperCase().startsWith(nazivNode.toUpperCase()) || (findNodesByPartOfName && node.toString().toUpperCase().contains(nazivNode.toUpperCase()))) {
			tree.expandPath(path.getParentPath());
			tree.scrollPathToVisible(path);
		}
		if (node.isLeaf() || node.getChildCount() < 0) {
		} else {
			Enumeration<?> e = node.children();
			while (e.hasMoreElements()) {
				findNodeInJTree(tree, path.pathByAddingChild(e.nextElement()), nazivNode);
			}
		}
	}

	/**
	 * Expands the parent of every node and scrolls to each in turn, so after the walk every node
	 * that has children is expanded.
	 */
	private static void expandAllPathsInJTree(JTree tree, TreePath path) {
		if (path == null) {
			return;
		}
		TreeNode node = (TreeNode) path.getLastPathComponent();
		if (node == null) {
			return;
		}
		tree.expandPath(path.getParentPath());
		tree.scrollPathToVisible(path);
		if (node.isLeaf() || node.getChildCount() < 0) {
		} else {
			Enumeration<?> e = node.children();
			while (e.hasMoreElements()) {				
				expandAllPathsInJTree(tree, path.pathByAddingChild(e.nextElement()));
			}
		}
	}

	/**
	 * Highlights unselected rows whose text matches renderName, using the same rule as
	 * findNodeInJTree.
	 */
	public static class HighlightTreeCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 8957668340646533044L;
		private final Color rollOverRowColor = new Color(98, 155, 218);
		public String renderName;

		/**
		 * Clearing the colours before super.updateUI lets the look and feel supply fresh defaults
		 * when it changes.
		 */
		@Override
		public void updateUI() {
			setTextSelectionColor(null);
			setTextNonSelectionColor(null);
			setBackgroundSelectionColor(null);
			setBackgroundNonSelectionColor(null);
			super.updateUI();
		}

		/**
		 * Set for each cell just before the background is read, so each row's colour depends only
		 * on its own text.
		 */
		boolean rollOver = false;

		@Override
		public Color getBackgroundNonSelectionColor() {
			return (rollOver) ? rollOverRowColor : super.getBackgroundNonSelectionColor();
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			// Selected rows keep the normal selection colours and are never highlighted.
			JComponent c = (JComponent) super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
			if (isSelected) {
				c.setForeground(getTextSelectionColor());
			} else {
				// A null or empty renderName turns highlighting off, so clearing the field removes
				// every highlight on the next repaint.
				rollOver = renderName != null && !renderName.isEmpty()
						&& (value.toString().toUpperCase().startsWith(renderName.toUpperCase()) || (findNodesByPartOfName && value.toString().toUpperCase().contains(renderName.toUpperCase())));
				c.setForeground(getTextNonSelectionColor());
				c.setBackground(getBackgroundNonSelectionColor());
			}
			return c;
		}
	}
}
