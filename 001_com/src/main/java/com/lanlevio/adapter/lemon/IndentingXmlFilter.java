/*
 * Pretty-prints a SAX event stream: it sits between an event source and a ContentHandler and
 * inserts newline and indent characters before element starts, before comments, and before the end
 * tags of elements that contained child elements. The innermost element's state (OPEN after its
 * start, TEXT after character data, CHILD once a nested element has closed) decides whether its
 * end tag gets its own line. Each startElement pushes STATE_CHILD, which endElement pops as the
 * parent's state, and depth counts open elements to set how many indent strings precede a line.
 * Lexical events go to a separately set LexicalHandler and are dropped when none is set.
 */
package com.lanlevio.adapter.lemon;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLFilterImpl;

public class IndentingXmlFilter extends XMLFilterImpl implements LexicalHandler {

    public static final char[] NEWLINE_CHARS = {'\n'};

    public static final Object STATE_OPEN = new Object();

    public static final Object STATE_CHILD = new Object();

    public static final Object STATE_TEXT = new Object();

    /**
     * State of the innermost open element, compared by identity with the three marker objects
     * above.
     */
    public Object state = STATE_OPEN;

    public Stack<Object> stateStack = new Stack<>();

    public String indent = "";

    public LexicalHandler lexicalHandler;

    /**
     * Number of currently open elements, which is also how many indent strings are written before
     * a new line.
     */
    public int depth = 0;

    public IndentingXmlFilter() {
        super();
    }

    public IndentingXmlFilter(ContentHandler handler) {
        super();
        setContentHandler(handler);
    }

    public IndentingXmlFilter(ContentHandler handler, LexicalHandler lexicalHandler) {
        super();
        setContentHandler(handler);
        setLexicalHandler(lexicalHandler);
    }

    public int getIndentLength() {
        return indent.length();
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    /**
     * A zero or negative count gives an empty indent, which removes indentation but still writes
     * the newlines.
     */
    public void setIndentSize(int spaceCount) {
        StringBuilder indentBuilder = new StringBuilder();
        while (spaceCount > 0) {
            indentBuilder.append(' ');
            spaceCount--;
        }
        setIndent(indentBuilder.toString());
    }

    public LexicalHandler getLexicalHandler() {
        return lexicalHandler;
    }

    public void setLexicalHandler(LexicalHandler lexicalHandler) {
        this.lexicalHandler = lexicalHandler;
    }

    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        // Character data keeps the closing tag on the same line as the text, unless a child
        // element closes afterwards and sets STATE_CHILD again.
        state = STATE_TEXT;
        super.characters(chars, start, length);
    }

    @Override
    public void comment(char[] chars, int start, int length) throws SAXException {
        // A top-level comment gets no leading newline; the newline and indent are written even
        // when no LexicalHandler is set to receive the comment.
        if (depth > 0) {
            writeNewline();
        }
        writeIndent();
        if (lexicalHandler != null) {
            lexicalHandler.comment(chars, start, length);
        }
    }

    @Override
    public void endCDATA() throws SAXException {
        if (lexicalHandler != null) {
            lexicalHandler.endCDATA();
        }
    }

    @Override
    public void endDTD() throws SAXException {
        if (lexicalHandler != null) {
            lexicalHandler.endDTD();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Depth is decremented before indenting so the end tag lines up with its start tag.
        depth--;
        if (state == STATE_CHILD) {
            writeNewline();
            writeIndent();
        }
        super.endElement(uri, localName, qName);
        // Example with a two-space indent: <a><b/></a> gives <b> a newline and two spaces; b ends
        // in OPEN or TEXT and stays inline, the pop then sets a's state to CHILD, so </a> gets its
        // own line at depth 0.
        state = stateStack.pop();
    }

    @Override
    public void endEntity(String name) throws SAXException {
        if (lexicalHandler != null) {
            lexicalHandler.endEntity(name);
        }
    }

    @Override
    public void startCDATA() throws SAXException {
        if (lexicalHandler != null) {
            lexicalHandler.startCDATA();
        }
    }

    @Override
    public void startDTD(String name, String publicId, String systemId) throws SAXException {
        if (lexicalHandler != null) {
            lexicalHandler.startDTD(name, publicId, systemId);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        stateStack.push(STATE_CHILD);
        state = STATE_OPEN;
        // The root element starts without a leading newline; each nested start gets a newline plus
        // one indent per open ancestor, written before depth is increased.
        if (depth > 0) {
            writeNewline();
        }
        writeIndent();
        super.startElement(uri, localName, qName, attributes);
        depth++;
    }

    @Override
    public void startEntity(String name) throws SAXException {
        if (lexicalHandler != null) {
            lexicalHandler.startEntity(name);
        }
    }

    public final void writeIndent() throws SAXException {
        if (depth > 0) {
            // Goes through this class's characters, so writing an indent also sets state to
            // STATE_TEXT; at depth 3 with an indent of two spaces, three two-character chunks are
            // emitted.
            char[] indentChars = indent.toCharArray();
            for (int i = 0; i < depth; i++) {
                characters(indentChars, 0, indentChars.length);
            }
        }
    }

    public final void writeNewline() throws SAXException {
        // Calls the superclass directly, so writing a newline leaves state unchanged.
        super.characters(NEWLINE_CHARS, 0, NEWLINE_CHARS.length);
    }
}
