/*
 * Visitor double dispatch: accept passes this node to the DocumentType overload.
 */
package com.ixlevel.doupai;

import com.hp.hpl.sparta.xpath.XPathException;

public class DocumentType extends XmlNode {
    @Override
    public void accept(XmlNodeVisitor visitor) throws XPathException {
        visitor.visit(this);
    }
}
