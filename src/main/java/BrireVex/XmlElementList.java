/*
 * Keeps a Vector of EntryItem objects in step with the "entry" children of an XML element. Its
 * add, remove, clear and set overrides mirror each change onto the element's child list. Index
 * positions are shifted by the position of the first entry child, since other children can come
 * before the entries.
 */
package BrireVex;

import java.util.Vector;

class XmlElementList extends Vector implements Cloneable {
	XmlElement xmlNode;

	XmlElementList(XmlElement obj) {
		this.xmlNode = obj;
	}

	private int getEntryOffset() {
		int i;

		// There may have been other non-entry elements that were added,
		// i.e. not "added" to the Vector

		int kMax = xmlNode.getChildCount();
		for (i = 0; i < kMax; i++) {
			if (xmlNode.getChild(i).getName().equals("entry"))
				break;
		}

		// With no entry child the offset is 0, so the first indexed insert goes before all other
		// children.
		if (i == kMax)
			return 0;
		return i;
	}

	@Override
	public void add(int index, Object element) {
		int i = getEntryOffset();

		// With two leading non-entry children and index 1, the node is inserted at child position
		// 3.
		xmlNode.insertChild(((EntryItem) element).getNode(), i + index);

		super.add(index, element);
	}

	@Override
	public boolean add(Object element) {
		// Appends after all children, not directly after the last entry.
		xmlNode.addChild(((EntryItem) element).getNode());

		return super.add(element);
	}

	@Override
	public void clear() {
		while (xmlNode.findChild("entry") != null)
			xmlNode.removeChildByName("entry");

		super.clear();
	}

	@Override
	public boolean remove(Object element) {
		xmlNode.removeChildNode(((EntryItem) element).getNode());

		return super.remove(element);
	}

	@Override
	public Object remove(int index) {
		int i = getEntryOffset();

		xmlNode.removeChildAt(i + index);

		return super.remove(index);
	}

	@Override
	public Object set(int index, Object element) {
		// Implemented as remove then insert at the same index, so the XML child and the list
		// element are both replaced.
		Object oldVal = remove(index);

		add(index, element);

		return oldVal;
	}
}
