/*
 * Pretty-prints XML on top of BaseXmlWriter. Each start tag and comment goes on a new line, except
 * at depth 0, preceded by indentString repeated depth times. An end tag gets its own indented line
 * only if a child element was the last thing written inside it. The state field tracks what the
 * open element has seen, and stateStack saves state across each child. reset clears depth, state
 * and the stack but keeps indentString. The default indent is empty, so output has newlines but no
 * indentation until setIndentString or writeSpaces is called.
 */
package com.lanlevio.adapter.lemon;

import java.io.Writer;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IndentingXmlWriter extends BaseXmlWriter {

    /**
     * One of the STATE_ constants
     */
    public Object state;

    /**
     * Stack of one of the STATE_ constants
     */
    public Stack stateStack;

    /**
     * String containing the whitespace characters for indentation
     */
    public String indentString;

    /**
     * Current element nesting depth
     */
    public int depth;

    public static final Object STATE_START = new Object();
    public static final Object STATE_ELEMENT = new Object();
    public static final Object STATE_TEXT = new Object();

    /**
     * Sets the indentString.
     *
     * @param indentString String containing the whitespace characters for
     *                     indentation
     */
    public void setIndentString(String indentString) {
        this.indentString = indentString;
    }

    /**
     * Returns the indent length i.e. indentString.length().
     */
    public int getIndentLength() {
        return indentString.length();
    }

    public IndentingXmlWriter(Writer writer, String encoding, CharEscapeWriter escapeWriter) {
        super(writer, encoding, escapeWriter);

        this.state = STATE_START;
        this.stateStack = new Stack();
        this.indentString = "";
        this.depth = 0;
    }

    public IndentingXmlWriter(Writer writer, String encoding) {
        this(writer, encoding, XmlAttributeEscaper.INSTANCE);
    }

    public IndentingXmlWriter(Writer writer) {
        this(writer, null, XmlAttributeEscaper.INSTANCE);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {

        // Any text marks the element as holding text, so its end tag stays on the same line. This
        // includes indentation, because writeIndent goes through this method.
        state = STATE_TEXT;
        super.characters(ch, start, length);
    }

    public void comment(char[] ch, int start, int length) throws SAXException {

        if (depth > 0) {
            super.writeRaw("\n");
        }

        writeIndent();
        super.comment(ch, start, length);
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        // depth drops before indenting so the end tag lines up with its start tag. An element
        // opened at depth 1 is indented once, raises depth to 2, and on close returns to 1 and is
        // indented once.
        depth--;

        if (state == STATE_ELEMENT) {
            super.writeRaw("\n");
            writeIndent();
        }

        super.endElement(namespaceURI, localName, qName);

        state = stateStack.pop();
    }

    @Override
    public void reset() {

        depth = 0;
        state = STATE_START;
        stateStack = new Stack();

        super.reset();
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

        // The pushed value is always STATE_ELEMENT. When this child's endElement pops it, the
        // parent sees STATE_ELEMENT, and its own end tag moves to a new line.
        stateStack.push(STATE_ELEMENT);
        state = STATE_START;

        if (depth > 0) {
            super.writeRaw("\n");
        }

        writeIndent();
        super.startElement(namespaceURI, localName, qName, atts);

        depth++;
    }

    /**
     * Writes indentString as many times as is indicated by depth
     */
    public final void writeIndent() throws SAXException {

        if (depth > 0) {
            char[] ch = indentString.toCharArray();
            for (int i = 0; i < depth; i++) {
                characters(ch, 0, ch.length);
            }
        }
    }

    /**
     * writeSpaces(4) sets an indent of four spaces; zero or a negative count sets an empty indent.
     */
    public void writeSpaces(int count) {
        StringBuilder indent = new StringBuilder();
        while (count > 0) {
            indent.append(' ');
            count--;
        }
        setIndentString(indent.toString());
    }
}
