/*
 * Decorates an XMLStreamWriter so that nested elements come out one per line, each indented by
 * depth copies of indentString. Start tags open a block, end tags close it, and empty elements
 * only break the line. The state field records whether the current element held text or child
 * elements, and a stack restores the parent's state when a block closes, so an element holding
 * only text keeps its end tag on the same line. Internal newlines and indents go through
 * super.writeCharacters so they are not counted as text.
 */
package com.lanlevio.adapter.lemon;

import java.util.Stack;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Xml 缩进流写入器：将 XML 流输出格式化为缩进排版。
 */
public class IndentingXmlStreamWriter extends XmlStreamWriterDelegate {

    /** 状态：元素开始 */
    public static final Object STATE_ELEMENT_START = new Object();
    /** 状态：换行 */
    public static final Object STATE_NEW_LINE = new Object();
    /** 状态：文本内容 */
    public static final Object STATE_TEXT = new Object();

    /** 当前状态 */
    public Object state = STATE_ELEMENT_START;
    /** 状态栈 */
    public Stack<Object> stateStack = new Stack<>();
    /** 缩进字符串 */
    public String indentString = "  ";
    /** 当前嵌套深度 */
    public int depth = 0;

    public IndentingXmlStreamWriter(XMLStreamWriter writer) {
        super(writer);
    }

    // ── 开始文档 ──────────────────────────────────────────────────────

    @Override
    public void writeStartDocument() throws XMLStreamException {
        super.writeStartDocument();
        // Puts the root element on the line after the declaration, because beginBlock writes no
        // newline at depth zero.
        super.writeCharacters("\n");
    }

    @Override
    public void writeStartDocument(String version) throws XMLStreamException {
        super.writeStartDocument(version);
        super.writeCharacters("\n");
    }

    @Override
    public void writeStartDocument(String encoding, String version) throws XMLStreamException {
        super.writeStartDocument(encoding, version);
        super.writeCharacters("\n");
    }

    // ── 开始元素 ──────────────────────────────────────────────────────

    @Override
    public void writeStartElement(String localName) throws XMLStreamException {
        beginBlock();
        super.writeStartElement(localName);
    }

    @Override
    public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
        beginBlock();
        super.writeStartElement(namespaceURI, localName);
    }

    @Override
    public void writeStartElement(String prefix, String localName, String namespaceURI)
            throws XMLStreamException {
        beginBlock();
        super.writeStartElement(prefix, localName, namespaceURI);
    }

    // ── 内部方法 ──────────────────────────────────────────────────────

    /** 写入缩进字符（按 depth 倍数） */
    public final void writeIndent() throws XMLStreamException {
        if (depth > 0) {
            for (int i = 0; i < depth; i++) {
                super.writeCharacters(indentString);
            }
        }
    }

    /** 换行并写入缩进 */
    public final void breakLine() throws XMLStreamException {
        // Marking NEW_LINE makes the enclosing end tag go on its own line once an empty element
        // has been written inside it.
        state = STATE_NEW_LINE;
        if (depth > 0) {
            super.writeCharacters("\n");
        }
        writeIndent();
    }

    /** 结束当前缩进块 */
    public final void endBlock() throws XMLStreamException {
        // Depth drops first so the end tag is indented to the same level as its start tag.
        depth--;

        // NEW_LINE means a child element was written; after only text or no content, the end tag
        // follows on the same line. For <a><b>x</b></a>, the text sets TEXT so </b> stays inline,
        // and the popped NEW_LINE then puts </a> on its own line at depth zero.
        if (state == STATE_NEW_LINE) {
            super.writeCharacters("\n");
            writeIndent();
        }
        state = stateStack.pop();
    }

    /** 开始新的缩进块 */
    public final void beginBlock() throws XMLStreamException {
        // The pushed value becomes the parent's state when this block closes, and it is always
        // NEW_LINE because the parent now holds a child element.
        stateStack.push(STATE_NEW_LINE);
        state = STATE_ELEMENT_START;
        if (depth > 0) {
            super.writeCharacters("\n");
        }
        writeIndent();
        depth++;
    }

    // ── 缩进配置 ──────────────────────────────────────────────────────

    /** 设置缩进宽度（空格数），内部转为空格字符串 */
    public void setIndentWidth(int width) {
        StringBuilder sb = new StringBuilder();
        // A width of zero or less gives an empty string, which turns indentation off.
        for (int i = width; i > 0; --i) {
            sb.append(' ');
        }
        setIndentString(sb.toString());
    }

    // ── 文本写入包装 ──────────────────────────────────────────────────

    @Override
    public void writeCData(String data) throws XMLStreamException {
        state = STATE_TEXT;
        super.writeCData(data);
    }

    @Override
    public void writeCharacters(String text) throws XMLStreamException {
        state = STATE_TEXT;
        super.writeCharacters(text);
    }

    @Override
    public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
        state = STATE_TEXT;
        super.writeCharacters(text, start, len);
    }

    @Override
    public void writeEmptyElement(String localName) throws XMLStreamException {
        breakLine();
        super.writeEmptyElement(localName);
    }

    @Override
    public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
        breakLine();
        super.writeEmptyElement(namespaceURI, localName);
    }

    @Override
    public void writeEmptyElement(String prefix, String localName, String namespaceURI)
            throws XMLStreamException {
        breakLine();
        super.writeEmptyElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEndElement() throws XMLStreamException {
        endBlock();
        super.writeEndElement();
    }

    public int getIndentWidth() {
        // Counts characters, so a custom string such as a single tab reports width one.
        return this.indentString.length();
    }

    public void setIndentString(String indentString) {
        this.indentString = indentString;
    }
}
