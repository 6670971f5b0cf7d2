package com.ixlevel.doupai;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * A node of an XML tree; accept hands the node to the visitor's overload for its own kind.
 */
public abstract class XmlNode {
    public abstract void accept(XmlNodeVisitor visitor) throws XPathException;
}
