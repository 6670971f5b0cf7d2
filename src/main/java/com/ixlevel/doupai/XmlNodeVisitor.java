/*
 * Visitor over XML node kinds, with one visit overload per node type, chosen at compile time by
 * the argument's static type.
 */
package com.ixlevel.doupai;

import com.hp.hpl.sparta.xpath.XPathException;

public interface XmlNodeVisitor {
    void visit(Element node) throws  XPathException;
    void visit(Text node) throws  XPathException;
    void visit(Comment node) throws  XPathException;
    /**
     * The Document overload alone declares no XPathException.
     */
    void visit(Document node);
    void visit(CDataSection node) throws  XPathException;
    void visit(ProcessingInstruction node) throws  XPathException;
    void visit(DocumentType node) throws  XPathException;
    void visit(EntityReference node) throws  XPathException;
    void visit(Attribute node) throws  XPathException;
    void visit(Notation node) throws  XPathException;
}
