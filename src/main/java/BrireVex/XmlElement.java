package BrireVex;

import java.util.Vector;

/** An Xml element.
 *
 */
public class XmlElement
{
	private String name;           // name of element
	private String text;           // text inside element
	private Vector attributeNames; // attribute names
    private Vector attributeValues;
    private XmlElement parent = null;
    private Vector children; // child xmlelements
	private boolean cdata;         // true if the text should be encoded

    /** Constructors an XmlElement with a default text value.
     *
     * @param name String name of element
     * @param text String text to put inside element (default value)
     */
    public XmlElement(String name, String text) throws DataException {
        // Delegates with no attribute, no children and encoding on, so text is escaped when
        // written.
        this(name, text, null, null, true);
    }

    /** Constructs an XmlElement.
     *
     * @param name String name of element
     * @param text String text to put inside element, or the attribute value
     *             if an attribute name is given
     * @param attributeName String attribute name
     * @param children Vector child xmlelements
     * @param cdata boolean whether the text should be encoded
     */
    public XmlElement(String name, String text, String attributeName,
                      Vector children, boolean cdata)
        throws DataException
    {
        // make sure we have a name
        setName(name);
        // initialize the container variable if necessary
        if (this.attributeNames == null) {
            // Both attribute vectors are created together and grow in step; index i in one matches
            // index i in the other.
            this.attributeNames = new Vector();
            this.attributeValues = new Vector();
        }
        // set the attribute value
        if (!StringUtil.isNullOrEmpty(attributeName)) {
            // With an attribute name, the text argument becomes that attribute's value and the
            // element body stays empty.
            this.attributeNames.add(attributeName);
            this.attributeValues.add(text);
            this.setText("");
        } else {
            this.setText(text);
        }
        // cdata option
        this.cdata = cdata;
        // initialize the container variable if necessary
        if (children == null) {
            // A null children vector is replaced by an empty one, so getChildren never returns
            // null from this constructor.
            this.children = new Vector();
        } else {
            // The caller's vector is kept as is, not copied, so later changes to it show up in
            // this element.
            this.children = children;
        }
    }

    /** Gets the name of this XmlElement.
     *
     * @return String name
     */
    public String getName()
    {
        return (this.name);
    }

    /** Sets the name of this XmlElement.
     *
     * @param name String - name is required
     */
    public void setName(String name)
        throws DataException
    {
        // Null or empty names are rejected, so getName never returns null after construction.
        if (StringUtil.isNullOrEmpty(name)) {
            throw Exceptions.create(new ErrorInfo(
                ErrorCategory.DATA_SOURCE, 327685,
                "You must specify an element name."));
        }
        this.name = name;
    }

    /** Gets the text of this XmlElement.
     *
     * @return String element text
     */
    public String getText()
    {
        return (this.text);
    }

    /** Gets the encoded text of this XmlElement.
     *
     * @return String element text
     */
    public String getTextValue()
    {
        // do not encode null or empty string
        if (StringUtil.isNullOrEmpty(this.text)) { return (this.text); }
        // Only non-empty text is escaped; empty text was already normalized to "" by setText.
        return (StringUtil.escapeXml(this.text));
    }

    /** Sets the text of this XmlElement.
     *
     * @param text String - a null or empty string is okay
     */
    public void setText(String text)
    {
        if (StringUtil.isNullOrEmpty(text)) {
            // Null is stored as "", so getText returns "" rather than null.
            this.text = "";
        } else {
            this.text = text;
        }
    }

    /** Sets CDATA to true or false.
     *
     * @param cdata true/false if the text should be encoded
     */
    public void setCdata(boolean cdata)
    {
        this.cdata = cdata;
    }

    /** Returns the Vector of attribute names.
     * @return Vector of attribute names
     */
    public Vector getAttributeNames()
    {
        return (this.attributeNames);
    }

    /** Returns the Vector of children for this XmlElement.
     * @return Vector
     */
    public Vector getChildren()
    {
        return (children);
    }

    /** Gets the child XmlElement at given position.
     *
     * @param index int child position
     * @return XmlElement child XmlElement
     */
    public XmlElement getChild(int index)
    {
        return ((XmlElement)this.children.get(index));
    }

    /** Adds a child to this XmlElement.
     *
     * @param child XmlElement child
     */
    public void addChild(XmlElement child)
    {
        this.getChildren().add(child);
    }

    /** Gets the number of children of this XmlElement.
     *
     * @return int child count
     */
    public int getChildCount()
    {
        return this.getChildren().size();
    }

    /** Inserts a child at given position.
     *
     * @param child XmlElement child
     * @param index int child position
     */
    public void insertChild(XmlElement child, int index)
    {
        this.getChildren().add(index, child);
    }

    /** Finds the first child with given name.
     *
     * @param name String child name
     * @return XmlElement the child, or null when there is none
     */
    public XmlElement findChild(String name)
    {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChild(i).getName().equals(name)) {
                return this.getChild(i);
            }
        }
        return null;
    }

    /** Removes the first child with given name.
     *
     * @param name String child name
     */
    public void removeChildByName(String name)
    {
        this.removeChildNode(this.findChild(name));
    }

    /** Removes given child.
     *
     * @param child XmlElement child
     */
    public void removeChildNode(XmlElement child)
    {
        this.getChildren().remove(child);
    }

    /** Removes the child at given position.
     *
     * @param index int child position
     */
    public void removeChildAt(int index)
    {
        this.getChildren().remove(index);
    }

    /** Removes all children of this XmlElement.
     */
    public void removeChildren()
        throws DataException
    {
        this.getChildren().clear();
    }

    /** Adds an attribute to this XmlElement.
     *
     * @param attributeName String attribute name
     * @param attributeValue String attribute value
     */
    public void addAttribute(String attributeName, String attributeValue)
    {
        if (!StringUtil.isNullOrEmpty(attributeName)) {
            // Names and values are appended together to keep the two vectors aligned; an empty
            // name adds nothing, but a null value is allowed.
            this.attributeNames.add(attributeName);
            this.attributeValues.add(attributeValue);
        }
    }

    /** Appends the XmlElement as xml to provided StringBuilder.
     *
     * @param depth String current depth which is used for padding purposes
     * @param xml StringBuilder xml
     */
    public void appendXml(String depth, StringBuilder xml)
    {
        this.appendXml(depth, xml, true);
    }

    /** Appends the XmlElement as xml to provided StringBuilder.
     *
     * @param depth String current depth which is used for padding purposes
     * @param xml StringBuilder xml
     * @param format boolean to format the xml string
     */
    public void appendXml(String depth, StringBuilder xml,
                          boolean format)
	{
        // if indenting, add new line character (no need for first line)
        if (format && xml.length() > 0) {
            // A line break goes before every element except the very first, so the output never
            // starts with a blank line.
            xml.append("\r\n");
        }
        // open tag
        xml.append(depth).append("<");
        // if a non-text element, append name
        if (!this.getName().equals(NodeTypes.TEXT)) {
            // Elements named NodeTypes.TEXT are written with an empty tag name, as "<>" and "</>".
            xml.append(this.getName());
        }
        // append attributes
        for (int i = 0; i < this.getAttributeNames().size(); i++) {
            String attrName = (String)this.attributeNames.get(i);
            String attrValue = (String)this.attributeValues.get(i);
            if (!StringUtil.isNullOrEmpty(attrValue)) {
                // Attribute values are escaped here, but names are written as they are.
                attrValue = StringUtil.escapeXml(attrValue);
            }
            xml.append(" ").append(attrName).append("=");
            xml.append("\"").append(attrValue == null ? "" : attrValue).append("\"");
        }
        // close the opening tag
        xml.append(">");
        // append children
        if (this.getChildren().size() > 0) {
            for (int i = 0; i < this.getChildren().size(); i++) {
                if (!format) {
                    // Without formatting, children get no indentation at all, whatever the current
                    // depth.
                    this.getChild(i).appendXml("", xml, format);
                } else {
                    // Each nesting level adds two spaces, for example depth "  " gives "    " for
                    // the children.
                    this.getChild(i).appendXml(depth + "  ", xml, format);
                }
            }
            // With formatting, the closing tag of an element with children goes on its own line at
            // the parent's depth.
            if (format) {
                xml.append("\r\n");
            }
            xml.append(depth).append("</");
            // if a non-text element, append name
            if (!this.getName().equals(NodeTypes.TEXT)) {
                xml.append(this.getName());
            }
            xml.append(">");
        // append text
        } else {
            // Text is written only for elements without children; an element with children never
            // writes its own text.
            if (this.cdata) {
                xml.append(this.getTextValue());
            } else {
                xml.append(this.getText());
            }
            // Closing a text-only element on the same line keeps its content free of extra
            // whitespace.
            xml.append("</");
            // if a non-text element, append name
            if (!this.getName().equals(NodeTypes.TEXT)) {
                xml.append(this.getName());
            }
            xml.append(">");
        }
    }

}
