/*
 * Visitor double dispatch: accept passes this node to the Document overload.
 */
package com.ixlevel.doupai;

public class Document extends XmlNode {
    @Override
    public void accept(XmlNodeVisitor visitor) {
        visitor.visit(this);
    }
}
