package com.lanlevio.adapter.lemon;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML元素的包装类，提供XML文档解析、元素查找和XML字符串生成功能
 * 
 * <p>此类封装了Java DOM API，简化XML元素的操作
 */
public class XmlElementWrapper {

    /**
     * 包装的XML DOM元素
     */
    public Element element;

    /**
     * 从字节数组构造XML包装器
     * 
     * @param xmlData XML数据字节数组
     * @throws SAXException 如果XML解析失败
     */
    public XmlElementWrapper(byte[] xmlData) throws SAXException {
        this(new ByteArrayInputStream(xmlData));
    }

    /**
     * 从DOM元素构造XML包装器
     * 
     * @param element 要包装的DOM元素
     */
    public XmlElementWrapper(Element element) {
        this.element = element;
    }

    /**
     * 从XML字符串构造XML包装器
     * 
     * @param xmlString XML字符串
     * @throws SAXException 如果XML解析失败
     */
    public XmlElementWrapper(String xmlString) throws SAXException {
        // The string is parsed as characters, so no byte encoding is involved.
        this(new InputSource(new StringReader(xmlString)));
    }

    /**
     * 从输入流构造XML包装器
     * 
     * @param inputStream 包含XML数据的输入流
     * @throws SAXException 如果XML解析失败
     */
    public XmlElementWrapper(InputStream inputStream) throws SAXException {
        this(new InputSource(inputStream));
    }

    private XmlElementWrapper(InputSource inputSource) throws SAXException {
        // Parse errors surface as SAXException and a stream IOException is wrapped into one. If no
        // DocumentBuilder can be created, element stays null.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体，解析器不支持该特性时忽略
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException e) {
            // 忽略
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // 忽略
        }
        DocumentBuilder docBuilder;

        try {
            docBuilder = factory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputSource);
            element = doc.getDocumentElement();
        } catch (ParserConfigurationException e) {
            // 忽略
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * 获取XML元素的指定属性值
     * 
     * @param attributeName 属性名称
     * @return 属性值
     */
    public String getAttribute(String attributeName) {
        // Returns "" rather than null when the attribute is absent.
        return element.getAttribute(attributeName);
    }

    /**
     * 获取单个子元素(如果存在多个同名子元素，返回第一个)
     * 
     * @param tagName 要查找的子元素标签名
     * @return 找到的子元素，如果不存在返回null
     */
    public XmlElementWrapper getChild(String tagName) {
        // Looks at direct children only, unlike getFirstDescendant.
        return findFirst(tagName, null, null);
    }

    /**
     * 获取与标签名匹配的所有直接子元素
     * 
     * @param tagName 要查找的子元素标签名
     * @return 子元素列表
     */
    public List<XmlElementWrapper> getChildren(String tagName) {
        return getChildrenMatching(tagName, null, null);
    }

    /**
     * 查找与指定条件匹配的所有直接子元素
     * 
     * @param tagName 标签名
     * @param attributeName 属性名
     * @param attributeValue 属性值
     * @return 匹配的子元素列表
     */
    public List<XmlElementWrapper> getChildrenMatching(String tagName, String attributeName,
            String attributeValue) {
        return filterElements(element.getChildNodes(), tagName, attributeName, attributeValue);
    }

    /**
     * 获取包装的DOM元素
     * 
     * @return DOM元素
     */
    public Element getElement() {
        return element;
    }

    /**
     * 获取指定标签名的所有后代元素(包括子元素的子元素)
     * 
     * @param tagName 要查找的标签名
     * @return 后代元素列表
     */
    public List<XmlElementWrapper> getDescendants(String tagName) {
        return findDescendants(tagName, null, null);
    }

    /**
     * 查找与指定条件匹配的所有后代元素
     * 
     * @param tagName 标签名
     * @param attributeName 属性名
     * @param attributeValue 属性值
     * @return 匹配的后代元素列表
     */
    public List<XmlElementWrapper> findDescendants(String tagName, String attributeName,
            String attributeValue) {
        // getElementsByTagName has already filtered by name, so only the attribute test remains;
        // "*" matches every tag.
        NodeList nodeList = element.getElementsByTagName(tagName);
        return filterElements(nodeList, null, attributeName, attributeValue);
    }

    /**
     * 获取元素的文本内容
     * 
     * @return 元素的文本内容
     */
    public String getText() {
        // A single child returns its raw value, untrimmed, and null if that child is an element.
        // Several children are joined with text trimmed: "<a> x </a>" gives " x ", but "<a> x
        // <b/></a>" gives "x".
        NodeList children = element.getChildNodes();

        if (children.getLength() == 1) {
            return children.item(0).getNodeValue();
        }

        // 如果有多个子节点，则收集所有文本
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < children.getLength(); ++i) {
            Node child = children.item(i);
            sb.append(getNodeText(child));
        }

        return sb.toString();
    }

    /**
     * 获取指定名称子元素的文本内容
     * 
     * @param tagName 子元素的标签名
     * @return 子元素的文本内容，如果子元素不存在则返回null
     */
    public String getChildText(String tagName) {
        XmlElementWrapper child = getChild(tagName);

        // null only when no such child exists; an empty child gives "".
        if (child == null) {
            return null;
        }

        return child.getText();
    }

    /**
     * 获取传入参数的字符串表示形式
     * 
     * <p>如果输入是 {@link Node#TEXT_NODE} 类型,则返回节点值
     * 
     * @param domNode DOM节点
     * @return 文本内容,对于不支持类型返回空字符串
     */
    public final String getNodeText(Node domNode) {
        String result = null;

        // Text nodes are trimmed and CDATA kept exactly; comments, elements and other node types
        // give "".
        switch (domNode.getNodeType()) {
            case Node.TEXT_NODE:
                result = domNode.getNodeValue();
                if (result != null) {
                    result = result.trim();
                }
                break;
            case Node.CDATA_SECTION_NODE:
                result = domNode.getNodeValue();
                break;
        }

        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * 获取第一个指定标签名的后代元素
     * 
     * @param tagName 标签名
     * @return 找到的第一个后代元素，如果没有找到则返回null
     */
    public XmlElementWrapper getFirstDescendant(String tagName) {
        // Searches in document order and never matches this element itself.
        NodeList nodeList = element.getElementsByTagName(tagName);
        return nodeList != null && nodeList.getLength() > 0
                ? new XmlElementWrapper((Element) nodeList.item(0)) : null;
    }

    /**
     * 在指定子树中查找第一个匹配条件的元素
     * 
     * @param tagName 标签名
     * @param attributeName 属性名
     * @param attributeValue 属性值
     * @return 找到的第一个匹配元素，如果没有找到则返回null
     */
    public XmlElementWrapper findFirstDescendant(String tagName, String attributeName,
            String attributeValue) {
        List<XmlElementWrapper> elems = findDescendants(tagName, attributeName, attributeValue);

        if (elems.size() == 0) {
            return null;
        }

        return elems.get(0);
    }

    /**
     * 在指定节点集合中查找匹配条件的子元素
     * 
     * @param nodeList DOM节点列表
     * @param tagName 标签名
     * @param attributeName 属性名
     * @param attributeValue 属性值
     * @return 匹配的元素列表
     */
    public static List<XmlElementWrapper> filterElements(NodeList nodeList, String tagName,
            String attributeName, String attributeValue) {
        List<XmlElementWrapper> elems = new ArrayList<XmlElementWrapper>();

        for (int i = 0; i < nodeList.getLength(); ++i) {
            XmlElementWrapper e = matchElement(nodeList.item(i), tagName, attributeName, attributeValue);
            if (e != null) {
                elems.add(e);
            }
        }

        return elems;
    }

    /**
     * 在当前元素的直接子元素中查找第一个匹配条件的元素
     * 
     * @param tagName 标签名
     * @param attributeName 属性名
     * @param attributeValue 属性值
     * @return 找到的第一个匹配元素，如果没有找到则返回null
     */
    public XmlElementWrapper findFirst(String tagName, String attributeName, String attributeValue) {
        List<XmlElementWrapper> elems = getChildrenMatching(tagName, attributeName, attributeValue);

        if (elems.size() == 0) {
            return null;
        }

        return elems.get(0);
    }

    /**
     * 检查节点是否匹配指定条件，如果匹配则包装为XmlElementWrapper
     * 
     * @param domNode DOM节点
     * @param tagName 标签名
     * @param attributeName 属性名
     * @param attributeValue 属性值
     * @return 符合条件的XmlElementWrapper，如果不符合条件则返回null
     */
    public static XmlElementWrapper matchElement(Node domNode, String tagName,
            String attributeName, String attributeValue) {
        if (!(domNode.getNodeType() == Node.ELEMENT_NODE)) {
            return null;
        }

        Element elem = (Element) domNode;

        // Exact, case-sensitive comparison with the tag name as written, including any prefix.
        if (tagName != null && !(tagName.equals(elem.getTagName()))) {
            return null;
        }

        // hasAttribute is checked first because getAttribute returns "" for a missing attribute,
        // which would otherwise match an empty attributeValue.
        if (attributeName != null && !elem.hasAttribute(attributeName)) {
            return null;
        }

        if (attributeValue != null && !(attributeValue.equals(elem.getAttribute(attributeName)))) {
            return null;
        }

        return new XmlElementWrapper(elem);
    }

    /**
     * 将包装的XML元素序列化为字符串表示
     * 
     * @param elem 未使用，始终序列化包装的元素
     * @param indentSize 缩进空格数量，0表示无缩进
     * @return XML字符串表示
     */
    public final String serializeElement(Element elem, int indentSize) {

        // Any serializer error is printed and null returned. indentSize 2 gives "  " per level.
        XmlSerializer ser = Xml.newSerializer();
        StringWriter sw = new StringWriter();

        try {
            ser.setOutput(sw);
            ser.startDocument("utf-8", null);
            String indent = null;
            if (indentSize > 0) {
                char[] chars = new char[indentSize];
                Arrays.fill(chars, ' ');
                indent = new String(chars);
            }
            writeElement(element, ser, 0, indent);
            ser.endDocument();

            return sw.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 写入XML元素及其子元素到序列化器
     * 
     * @param elem 当前元素
     * @param ser XML序列化器
     * @param level 当前缩进级别
     * @param indent 缩进字符串，为null表示无缩进
     * @throws Exception 序列化过程中的异常
     */
    public final void writeElement(Element elem, XmlSerializer ser, int level, String indent)
            throws Exception {
        String tag = elem.getTagName();
        writeIndent(ser, level, indent);
        // Tags and attributes are written with an empty namespace URI.
        ser.startTag("", tag);

        // 处理属性
        if (elem.hasAttributes()) {
            NamedNodeMap attrs = elem.getAttributes();
            for (int i = 0; i < attrs.getLength(); ++i) {
                Attr attr = (Attr) attrs.item(i);
                ser.attribute("", attr.getName(), attr.getValue());
            }
        }

        // 处理子节点
        if (elem.hasChildNodes()) {
            NodeList children = elem.getChildNodes();
            int childCount = 0;
            for (int i = 0; i < children.getLength(); ++i) {
                Node child = children.item(i);
                switch (child.getNodeType()) {
                    case Node.ELEMENT_NODE:
                        writeElement((Element) child, ser, level + 1, indent);
                        ++childCount;
                        break;
                    case Node.TEXT_NODE:
                        // Text goes out trimmed, so whitespace-only text between elements
                        // disappears and indentation does not pile up.
                        ser.text(getNodeText(child));
                        break;
                    case Node.CDATA_SECTION_NODE:
                        ser.cdsect(getNodeText(child));
                        break;
                }
            }

            // A closing indent follows only element children, so "<a>x</a>" stays on one line.
            if (childCount > 0) {
                writeIndent(ser, level, indent);
            }
        }

        ser.endTag("", tag);
    }

    /**
     * 写入缩进空格
     * 
     * @param ser XML序列化器
     * @param level 缩进级别
     * @param indent 缩进字符串
     * @throws Exception 序列化过程中的异常
     */
    public final void writeIndent(XmlSerializer ser, int level, String indent) throws Exception {
        if (indent == null) {
            return;
        }

        // Level 2 with indent "  " writes a newline and then four spaces.
        ser.text("\n");
        for (int i = 0; i < level; ++i) {
            ser.text(indent);
        }
    }

    /**
     * 将此XML元素转换为字符串表示
     * 
     * @return XML字符串表示(无缩进)
     */
    @Override
    public String toString() {
        // Unindented output; null if serialization fails.
        return toXmlString(0);
    }

    /**
     * 将此XML元素转换为字符串表示
     * 
     * @param indentSize 每个缩进级别的空格数，0表示无缩进
     * @return XML字符串表示
     */
    public String toXmlString(int indentSize) {
        return serializeElement(element, indentSize);
    }
}
